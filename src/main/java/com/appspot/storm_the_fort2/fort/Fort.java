package com.appspot.storm_the_fort2.fort;

import com.appspot.storm_the_fort2.fort.model.NetworkChallengeRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkCreatePlayerResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkDeleteInvitiationsRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkEndMatchRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchResourcesResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkGameServerResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkGeneralResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkMagicRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkOfferwallCompleteRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkPurchaseRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkPurchaseResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkShownVideoRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkStartMatchRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateCoinsRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateCoinsResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateDiamondsRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateDiamondsResponse;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateEmpireRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpdateGcmRegistrationRequest;
import com.appspot.storm_the_fort2.fort.model.NetworkUpgradePlayerRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

/**
 * Service definition for Fort (v1).
 * <p>
 * This service uses {@link FortRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
public class Fort extends AbstractGoogleJsonClient {

  static {
    // Runs once when the class loads. It checks the google-api-client present at run time, not the
    // one compiled against. A major version other than 1, or version 1 with a minor version below
    // 15, throws IllegalStateException here. The first use of Fort then fails with
    // ExceptionInInitializerError, and the class stays unusable in that class loader.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
            com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
            "You need at least version 1.15 of google-api-client to run version " +
            "1.20.0 of the fort library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://game-backend.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "fort/v1/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL =
      DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport   HTTP transport, which should normally be:
   *                    <ul>
   *                    <li>Google App Engine:
   *                    {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *                    <li>Android: {@code newCompatibleTransport} from
   *                    {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *                    <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *                    </li>
   *                    </ul>
   * @param jsonFactory JSON factory, which may be:
   *                    <ul>
   *                    <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *                    <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *                    <li>Android Honeycomb or higher:
   *                    {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *                    </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public Fort(
      com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Routes through the Builder so this constructor and Builder.build() produce clients
    // configured the same way, with the default root URL and service path. A null initializer
    // means none.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Fort(Builder builder) {
    // Package-private. Outside code obtains a configured client only through the public
    // constructor or Builder.build().
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest)
      throws java.io.IOException {
    // This only delegates. The superclass applies the GoogleClientRequestInitializer given to the
    // Builder, if one was set, so every request gets the same global parameters. An override that
    // dropped this call would silently skip that initializer for all requests.
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "challenge".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkChallengeRequest}
   * @return the request
   */
  public Challenge challenge(NetworkChallengeRequest content) throws java.io.IOException {
    Challenge result = new Challenge(content);
    // Runs before the request is handed out, so the client-wide initializer sees each request
    // exactly once. Every factory method in this class keeps the same order of construct,
    // initialize, return. A factory that returned the request first would leave the global
    // parameters unset.
    initialize(result);
    return result;
  }

  /**
   * Non-static inner class: each request is bound through Fort.this to the client that made it and
   * uses that client's transport, JSON factory and URLs. Requests can only be created through a
   * Fort instance, normally via challenge(...).
   */
  public class Challenge extends FortRequest<NetworkGeneralResponse> {

    /**
     * Resolved against the base URL. For example, the root URL + "fort/v1/" + "challenge" gives
     * the full address. It must stay relative, without a leading slash, or the service path would
     * be lost.
     */
    private static final String REST_PATH = "challenge";

    /**
     * Create a request for the method "challenge".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link Challenge#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkChallengeRequest}
     */
    protected Challenge(NetworkChallengeRequest content) {
      // The content object is serialized as the JSON body by the client's JsonFactory, and the
      // reply is parsed into the class passed here. That class must agree with FortRequest's type
      // argument, or execute() yields an object of another type and the caller fails with a
      // ClassCastException.
      super(Fort.this, "POST", REST_PATH, content, NetworkGeneralResponse.class);
    }

    @Override
    public Challenge setAlt(java.lang.String alt) {
      // Narrows the return type so chained calls keep the Challenge type. The cast holds only
      // while the superclass setter returns this same request. The other setters below follow the
      // same rule.
      return (Challenge) super.setAlt(alt);
    }

    @Override
    public Challenge setFields(java.lang.String fields) {
      return (Challenge) super.setFields(fields);
    }

    @Override
    public Challenge setKey(java.lang.String key) {
      return (Challenge) super.setKey(key);
    }

    @Override
    public Challenge setOauthToken(java.lang.String oauthToken) {
      return (Challenge) super.setOauthToken(oauthToken);
    }

    @Override
    public Challenge setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Challenge) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Challenge setQuotaUser(java.lang.String quotaUser) {
      return (Challenge) super.setQuotaUser(quotaUser);
    }

    @Override
    public Challenge setUserIp(java.lang.String userIp) {
      return (Challenge) super.setUserIp(userIp);
    }

    @Override
    public Challenge set(String parameterName, Object value) {
      // Sets any query parameter by name, for parameters without a typed setter. It returns this
      // request for chaining, like the typed setters.
      return (Challenge) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "createPlayer".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public CreatePlayer createPlayer() throws java.io.IOException {
    // Constructed with no content, then initialized before being returned. The caller only adds
    // optional parameters and calls execute().
    CreatePlayer result = new CreatePlayer();
    initialize(result);
    return result;
  }

  public class CreatePlayer extends FortRequest<NetworkCreatePlayerResponse> {

    private static final String REST_PATH = "createPlayer";

    /**
     * Create a request for the method "createPlayer".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link CreatePlayer#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected CreatePlayer() {
      // Null content means this POST goes out with no JSON body. CreatePlayer, GameServer and
      // KeepAlive are the only requests in this class built this way.
      super(Fort.this, "POST", REST_PATH, null, NetworkCreatePlayerResponse.class);
    }

    @Override
    public CreatePlayer setAlt(java.lang.String alt) {
      return (CreatePlayer) super.setAlt(alt);
    }

    @Override
    public CreatePlayer setFields(java.lang.String fields) {
      return (CreatePlayer) super.setFields(fields);
    }

    @Override
    public CreatePlayer setKey(java.lang.String key) {
      return (CreatePlayer) super.setKey(key);
    }

    @Override
    public CreatePlayer setOauthToken(java.lang.String oauthToken) {
      return (CreatePlayer) super.setOauthToken(oauthToken);
    }

    @Override
    public CreatePlayer setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (CreatePlayer) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public CreatePlayer setQuotaUser(java.lang.String quotaUser) {
      return (CreatePlayer) super.setQuotaUser(quotaUser);
    }

    @Override
    public CreatePlayer setUserIp(java.lang.String userIp) {
      return (CreatePlayer) super.setUserIp(userIp);
    }

    @Override
    public CreatePlayer set(String parameterName, Object value) {
      return (CreatePlayer) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "deleteInivitations".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkDeleteInvitiationsRequest}
   * @return the request
   */
  public DeleteInivitations deleteInivitations(NetworkDeleteInvitiationsRequest content) throws java.io.IOException {
    // The factory name, the class name and the path all use the same spelling. Only the path
    // string has to match the server.
    DeleteInivitations result = new DeleteInivitations(content);
    initialize(result);
    return result;
  }

  public class DeleteInivitations extends FortRequest<NetworkGeneralResponse> {

    /**
     * Sent verbatim as the last segment of the request URL. It must match the server's method name
     * character for character, so it cannot be renamed along with the class or its factory method.
     */
    private static final String REST_PATH = "deleteInivitations";

    /**
     * Create a request for the method "deleteInivitations".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link DeleteInivitations#execute()} method to invoke the remote
     * operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkDeleteInvitiationsRequest}
     */
    protected DeleteInivitations(NetworkDeleteInvitiationsRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkGeneralResponse.class);
    }

    @Override
    public DeleteInivitations setAlt(java.lang.String alt) {
      return (DeleteInivitations) super.setAlt(alt);
    }

    @Override
    public DeleteInivitations setFields(java.lang.String fields) {
      return (DeleteInivitations) super.setFields(fields);
    }

    @Override
    public DeleteInivitations setKey(java.lang.String key) {
      return (DeleteInivitations) super.setKey(key);
    }

    @Override
    public DeleteInivitations setOauthToken(java.lang.String oauthToken) {
      return (DeleteInivitations) super.setOauthToken(oauthToken);
    }

    @Override
    public DeleteInivitations setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (DeleteInivitations) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public DeleteInivitations setQuotaUser(java.lang.String quotaUser) {
      return (DeleteInivitations) super.setQuotaUser(quotaUser);
    }

    @Override
    public DeleteInivitations setUserIp(java.lang.String userIp) {
      return (DeleteInivitations) super.setUserIp(userIp);
    }

    @Override
    public DeleteInivitations set(String parameterName, Object value) {
      return (DeleteInivitations) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "endMatch".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkEndMatchRequest}
   * @return the request
   */
  public EndMatch endMatch(NetworkEndMatchRequest content) throws java.io.IOException {
    // The content becomes the JSON body of the POST. It is initialized here before the caller sees
    // it.
    EndMatch result = new EndMatch(content);
    initialize(result);
    return result;
  }

  public class EndMatch extends FortRequest<NetworkGeneralResponse> {

    private static final String REST_PATH = "endMatch";

    /**
     * Create a request for the method "endMatch".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link EndMatch#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkEndMatchRequest}
     */
    protected EndMatch(NetworkEndMatchRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkGeneralResponse.class);
    }

    @Override
    public EndMatch setAlt(java.lang.String alt) {
      return (EndMatch) super.setAlt(alt);
    }

    @Override
    public EndMatch setFields(java.lang.String fields) {
      return (EndMatch) super.setFields(fields);
    }

    @Override
    public EndMatch setKey(java.lang.String key) {
      return (EndMatch) super.setKey(key);
    }

    @Override
    public EndMatch setOauthToken(java.lang.String oauthToken) {
      return (EndMatch) super.setOauthToken(oauthToken);
    }

    @Override
    public EndMatch setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (EndMatch) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public EndMatch setQuotaUser(java.lang.String quotaUser) {
      return (EndMatch) super.setQuotaUser(quotaUser);
    }

    @Override
    public EndMatch setUserIp(java.lang.String userIp) {
      return (EndMatch) super.setUserIp(userIp);
    }

    @Override
    public EndMatch set(String parameterName, Object value) {
      return (EndMatch) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "endSession".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldRequest}
   * @return the request
   */
  public EndSession endSession(NetworkFetchWorldRequest content) throws java.io.IOException {
    // endSession takes the same request type as fetchWorld as its body. A change to
    // NetworkFetchWorldRequest changes what both calls send.
    EndSession result = new EndSession(content);
    initialize(result);
    return result;
  }

  public class EndSession extends FortRequest<NetworkGeneralResponse> {

    private static final String REST_PATH = "endSession";

    /**
     * Create a request for the method "endSession".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link EndSession#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldRequest}
     */
    protected EndSession(NetworkFetchWorldRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkGeneralResponse.class);
    }

    @Override
    public EndSession setAlt(java.lang.String alt) {
      return (EndSession) super.setAlt(alt);
    }

    @Override
    public EndSession setFields(java.lang.String fields) {
      return (EndSession) super.setFields(fields);
    }

    @Override
    public EndSession setKey(java.lang.String key) {
      return (EndSession) super.setKey(key);
    }

    @Override
    public EndSession setOauthToken(java.lang.String oauthToken) {
      return (EndSession) super.setOauthToken(oauthToken);
    }

    @Override
    public EndSession setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (EndSession) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public EndSession setQuotaUser(java.lang.String quotaUser) {
      return (EndSession) super.setQuotaUser(quotaUser);
    }

    @Override
    public EndSession setUserIp(java.lang.String userIp) {
      return (EndSession) super.setUserIp(userIp);
    }

    @Override
    public EndSession set(String parameterName, Object value) {
      return (EndSession) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "fetchPlayer".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerRequest}
   * @return the request
   */
  public FetchPlayer fetchPlayer(NetworkFetchPlayerRequest content) throws java.io.IOException {
    // Initialized before return, like every factory here. The caller must not call Fort#initialize
    // again on the result.
    FetchPlayer result = new FetchPlayer(content);
    initialize(result);
    return result;
  }

  public class FetchPlayer extends FortRequest<NetworkFetchPlayerResponse> {

    private static final String REST_PATH = "fetchPlayer";

    /**
     * Create a request for the method "fetchPlayer".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link FetchPlayer#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerRequest}
     */
    protected FetchPlayer(NetworkFetchPlayerRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkFetchPlayerResponse.class);
    }

    @Override
    public FetchPlayer setAlt(java.lang.String alt) {
      return (FetchPlayer) super.setAlt(alt);
    }

    @Override
    public FetchPlayer setFields(java.lang.String fields) {
      return (FetchPlayer) super.setFields(fields);
    }

    @Override
    public FetchPlayer setKey(java.lang.String key) {
      return (FetchPlayer) super.setKey(key);
    }

    @Override
    public FetchPlayer setOauthToken(java.lang.String oauthToken) {
      return (FetchPlayer) super.setOauthToken(oauthToken);
    }

    @Override
    public FetchPlayer setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (FetchPlayer) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public FetchPlayer setQuotaUser(java.lang.String quotaUser) {
      return (FetchPlayer) super.setQuotaUser(quotaUser);
    }

    @Override
    public FetchPlayer setUserIp(java.lang.String userIp) {
      return (FetchPlayer) super.setUserIp(userIp);
    }

    @Override
    public FetchPlayer set(String parameterName, Object value) {
      return (FetchPlayer) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "fetchResources".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerRequest}
   * @return the request
   */
  public FetchResources fetchResources(NetworkFetchPlayerRequest content) throws java.io.IOException {
    // fetchResources takes the same request type as fetchPlayer but parses the answer into
    // NetworkFetchResourcesResponse. The two calls can only diverge on the response side.
    FetchResources result = new FetchResources(content);
    initialize(result);
    return result;
  }

  public class FetchResources extends FortRequest<NetworkFetchResourcesResponse> {

    private static final String REST_PATH = "fetchResources";

    /**
     * Create a request for the method "fetchResources".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link FetchResources#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerRequest}
     */
    protected FetchResources(NetworkFetchPlayerRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkFetchResourcesResponse.class);
    }

    @Override
    public FetchResources setAlt(java.lang.String alt) {
      return (FetchResources) super.setAlt(alt);
    }

    @Override
    public FetchResources setFields(java.lang.String fields) {
      return (FetchResources) super.setFields(fields);
    }

    @Override
    public FetchResources setKey(java.lang.String key) {
      return (FetchResources) super.setKey(key);
    }

    @Override
    public FetchResources setOauthToken(java.lang.String oauthToken) {
      return (FetchResources) super.setOauthToken(oauthToken);
    }

    @Override
    public FetchResources setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (FetchResources) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public FetchResources setQuotaUser(java.lang.String quotaUser) {
      return (FetchResources) super.setQuotaUser(quotaUser);
    }

    @Override
    public FetchResources setUserIp(java.lang.String userIp) {
      return (FetchResources) super.setUserIp(userIp);
    }

    @Override
    public FetchResources set(String parameterName, Object value) {
      return (FetchResources) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "fetchWorld".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldRequest}
   * @return the request
   */
  public FetchWorld fetchWorld(NetworkFetchWorldRequest content) throws java.io.IOException {
    // fetchWorld and endSession accept the same content type but hit different paths and parse
    // different responses.
    FetchWorld result = new FetchWorld(content);
    initialize(result);
    return result;
  }

  public class FetchWorld extends FortRequest<NetworkFetchWorldResponse> {

    private static final String REST_PATH = "fetchWorld";

    /**
     * Create a request for the method "fetchWorld".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link FetchWorld#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkFetchWorldRequest}
     */
    protected FetchWorld(NetworkFetchWorldRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkFetchWorldResponse.class);
    }

    @Override
    public FetchWorld setAlt(java.lang.String alt) {
      return (FetchWorld) super.setAlt(alt);
    }

    @Override
    public FetchWorld setFields(java.lang.String fields) {
      return (FetchWorld) super.setFields(fields);
    }

    @Override
    public FetchWorld setKey(java.lang.String key) {
      return (FetchWorld) super.setKey(key);
    }

    @Override
    public FetchWorld setOauthToken(java.lang.String oauthToken) {
      return (FetchWorld) super.setOauthToken(oauthToken);
    }

    @Override
    public FetchWorld setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (FetchWorld) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public FetchWorld setQuotaUser(java.lang.String quotaUser) {
      return (FetchWorld) super.setQuotaUser(quotaUser);
    }

    @Override
    public FetchWorld setUserIp(java.lang.String userIp) {
      return (FetchWorld) super.setUserIp(userIp);
    }

    @Override
    public FetchWorld set(String parameterName, Object value) {
      return (FetchWorld) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "gameServer".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public GameServer gameServer() throws java.io.IOException {
    // Same construct-then-initialize order as the other factories. The request carries no body.
    GameServer result = new GameServer();
    initialize(result);
    return result;
  }

  public class GameServer extends FortRequest<NetworkGameServerResponse> {

    private static final String REST_PATH = "gameServer";

    /**
     * Create a request for the method "gameServer".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link GameServer#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected GameServer() {
      // No body is sent, as with createPlayer. Anything the call needs must come from the query
      // parameters set through the setters below.
      super(Fort.this, "POST", REST_PATH, null, NetworkGameServerResponse.class);
    }

    @Override
    public GameServer setAlt(java.lang.String alt) {
      return (GameServer) super.setAlt(alt);
    }

    @Override
    public GameServer setFields(java.lang.String fields) {
      return (GameServer) super.setFields(fields);
    }

    @Override
    public GameServer setKey(java.lang.String key) {
      return (GameServer) super.setKey(key);
    }

    @Override
    public GameServer setOauthToken(java.lang.String oauthToken) {
      return (GameServer) super.setOauthToken(oauthToken);
    }

    @Override
    public GameServer setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GameServer) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GameServer setQuotaUser(java.lang.String quotaUser) {
      return (GameServer) super.setQuotaUser(quotaUser);
    }

    @Override
    public GameServer setUserIp(java.lang.String userIp) {
      return (GameServer) super.setUserIp(userIp);
    }

    @Override
    public GameServer set(String parameterName, Object value) {
      return (GameServer) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "fortAlive".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public KeepAlive keepAlive() throws java.io.IOException {
    // Builds the request for the "fortAlive" path. The method name differs from the path it calls.
    KeepAlive result = new KeepAlive();
    initialize(result);
    return result;
  }

  public class KeepAlive extends FortRequest<NetworkGeneralResponse> {

    /**
     * The endpoint is chosen by this path, not by the class or method name. So keepAlive() posts
     * to "fortAlive", and renaming the class changes nothing on the wire.
     */
    private static final String REST_PATH = "fortAlive";

    /**
     * Create a request for the method "fortAlive".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link KeepAlive#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected KeepAlive() {
      // Same bodiless POST as createPlayer and gameServer, answered with the general response
      // type.
      super(Fort.this, "POST", REST_PATH, null, NetworkGeneralResponse.class);
    }

    @Override
    public KeepAlive setAlt(java.lang.String alt) {
      return (KeepAlive) super.setAlt(alt);
    }

    @Override
    public KeepAlive setFields(java.lang.String fields) {
      return (KeepAlive) super.setFields(fields);
    }

    @Override
    public KeepAlive setKey(java.lang.String key) {
      return (KeepAlive) super.setKey(key);
    }

    @Override
    public KeepAlive setOauthToken(java.lang.String oauthToken) {
      return (KeepAlive) super.setOauthToken(oauthToken);
    }

    @Override
    public KeepAlive setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (KeepAlive) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public KeepAlive setQuotaUser(java.lang.String quotaUser) {
      return (KeepAlive) super.setQuotaUser(quotaUser);
    }

    @Override
    public KeepAlive setUserIp(java.lang.String userIp) {
      return (KeepAlive) super.setUserIp(userIp);
    }

    @Override
    public KeepAlive set(String parameterName, Object value) {
      return (KeepAlive) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "magic".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkMagicRequest}
   * @return the request
   */
  public Magic magic(NetworkMagicRequest content) throws java.io.IOException {
    Magic result = new Magic(content);
    initialize(result);
    return result;
  }

  /**
   * magic answers with the same response type as updateDiamonds, so callers read its result the
   * same way.
   */
  public class Magic extends FortRequest<NetworkUpdateDiamondsResponse> {

    private static final String REST_PATH = "magic";

    /**
     * Create a request for the method "magic".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link Magic#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkMagicRequest}
     */
    protected Magic(NetworkMagicRequest content) {
      // Response class must match the FortRequest type argument above,
      // NetworkUpdateDiamondsResponse.
      super(Fort.this, "POST", REST_PATH, content, NetworkUpdateDiamondsResponse.class);
    }

    @Override
    public Magic setAlt(java.lang.String alt) {
      return (Magic) super.setAlt(alt);
    }

    @Override
    public Magic setFields(java.lang.String fields) {
      return (Magic) super.setFields(fields);
    }

    @Override
    public Magic setKey(java.lang.String key) {
      return (Magic) super.setKey(key);
    }

    @Override
    public Magic setOauthToken(java.lang.String oauthToken) {
      return (Magic) super.setOauthToken(oauthToken);
    }

    @Override
    public Magic setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Magic) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Magic setQuotaUser(java.lang.String quotaUser) {
      return (Magic) super.setQuotaUser(quotaUser);
    }

    @Override
    public Magic setUserIp(java.lang.String userIp) {
      return (Magic) super.setUserIp(userIp);
    }

    @Override
    public Magic set(String parameterName, Object value) {
      return (Magic) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "offerwallComplete".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkOfferwallCompleteRequest}
   * @return the request
   */
  public OfferwallComplete offerwallComplete(NetworkOfferwallCompleteRequest content) throws java.io.IOException {
    OfferwallComplete result = new OfferwallComplete(content);
    initialize(result);
    return result;
  }

  /**
   * offerwallComplete, shownVideo and updateCoins all answer with NetworkUpdateCoinsResponse. A
   * change to that model affects all three calls.
   */
  public class OfferwallComplete extends FortRequest<NetworkUpdateCoinsResponse> {

    private static final String REST_PATH = "offerwallComplete";

    /**
     * Create a request for the method "offerwallComplete".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link OfferwallComplete#execute()} method to invoke the remote
     * operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkOfferwallCompleteRequest}
     */
    protected OfferwallComplete(NetworkOfferwallCompleteRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkUpdateCoinsResponse.class);
    }

    @Override
    public OfferwallComplete setAlt(java.lang.String alt) {
      return (OfferwallComplete) super.setAlt(alt);
    }

    @Override
    public OfferwallComplete setFields(java.lang.String fields) {
      return (OfferwallComplete) super.setFields(fields);
    }

    @Override
    public OfferwallComplete setKey(java.lang.String key) {
      return (OfferwallComplete) super.setKey(key);
    }

    @Override
    public OfferwallComplete setOauthToken(java.lang.String oauthToken) {
      return (OfferwallComplete) super.setOauthToken(oauthToken);
    }

    @Override
    public OfferwallComplete setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (OfferwallComplete) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public OfferwallComplete setQuotaUser(java.lang.String quotaUser) {
      return (OfferwallComplete) super.setQuotaUser(quotaUser);
    }

    @Override
    public OfferwallComplete setUserIp(java.lang.String userIp) {
      return (OfferwallComplete) super.setUserIp(userIp);
    }

    @Override
    public OfferwallComplete set(String parameterName, Object value) {
      return (OfferwallComplete) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "purchase".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkPurchaseRequest}
   * @return the request
   */
  public Purchase purchase(NetworkPurchaseRequest content) throws java.io.IOException {
    // Returns a Purchase whose execute() parses the reply as NetworkPurchaseResponse.
    Purchase result = new Purchase(content);
    initialize(result);
    return result;
  }

  public class Purchase extends FortRequest<NetworkPurchaseResponse> {

    private static final String REST_PATH = "purchase";

    /**
     * Create a request for the method "purchase".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link Purchase#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkPurchaseRequest}
     */
    protected Purchase(NetworkPurchaseRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkPurchaseResponse.class);
    }

    @Override
    public Purchase setAlt(java.lang.String alt) {
      return (Purchase) super.setAlt(alt);
    }

    @Override
    public Purchase setFields(java.lang.String fields) {
      return (Purchase) super.setFields(fields);
    }

    @Override
    public Purchase setKey(java.lang.String key) {
      return (Purchase) super.setKey(key);
    }

    @Override
    public Purchase setOauthToken(java.lang.String oauthToken) {
      return (Purchase) super.setOauthToken(oauthToken);
    }

    @Override
    public Purchase setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (Purchase) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Purchase setQuotaUser(java.lang.String quotaUser) {
      return (Purchase) super.setQuotaUser(quotaUser);
    }

    @Override
    public Purchase setUserIp(java.lang.String userIp) {
      return (Purchase) super.setUserIp(userIp);
    }

    @Override
    public Purchase set(String parameterName, Object value) {
      return (Purchase) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "shownVideo".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkShownVideoRequest}
   * @return the request
   */
  public ShownVideo shownVideo(NetworkShownVideoRequest content) throws java.io.IOException {
    ShownVideo result = new ShownVideo(content);
    initialize(result);
    return result;
  }

  /**
   * Same response type as offerwallComplete and updateCoins.
   */
  public class ShownVideo extends FortRequest<NetworkUpdateCoinsResponse> {

    private static final String REST_PATH = "shownVideo";

    /**
     * Create a request for the method "shownVideo".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link ShownVideo#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkShownVideoRequest}
     */
    protected ShownVideo(NetworkShownVideoRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkUpdateCoinsResponse.class);
    }

    @Override
    public ShownVideo setAlt(java.lang.String alt) {
      return (ShownVideo) super.setAlt(alt);
    }

    @Override
    public ShownVideo setFields(java.lang.String fields) {
      return (ShownVideo) super.setFields(fields);
    }

    @Override
    public ShownVideo setKey(java.lang.String key) {
      return (ShownVideo) super.setKey(key);
    }

    @Override
    public ShownVideo setOauthToken(java.lang.String oauthToken) {
      return (ShownVideo) super.setOauthToken(oauthToken);
    }

    @Override
    public ShownVideo setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (ShownVideo) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public ShownVideo setQuotaUser(java.lang.String quotaUser) {
      return (ShownVideo) super.setQuotaUser(quotaUser);
    }

    @Override
    public ShownVideo setUserIp(java.lang.String userIp) {
      return (ShownVideo) super.setUserIp(userIp);
    }

    @Override
    public ShownVideo set(String parameterName, Object value) {
      return (ShownVideo) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "startMatch".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkStartMatchRequest}
   * @return the request
   */
  public StartMatch startMatch(NetworkStartMatchRequest content) throws java.io.IOException {
    // startMatch answers with the general response type, like endMatch.
    StartMatch result = new StartMatch(content);
    initialize(result);
    return result;
  }

  public class StartMatch extends FortRequest<NetworkGeneralResponse> {

    private static final String REST_PATH = "startMatch";

    /**
     * Create a request for the method "startMatch".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link StartMatch#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkStartMatchRequest}
     */
    protected StartMatch(NetworkStartMatchRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkGeneralResponse.class);
    }

    @Override
    public StartMatch setAlt(java.lang.String alt) {
      return (StartMatch) super.setAlt(alt);
    }

    @Override
    public StartMatch setFields(java.lang.String fields) {
      return (StartMatch) super.setFields(fields);
    }

    @Override
    public StartMatch setKey(java.lang.String key) {
      return (StartMatch) super.setKey(key);
    }

    @Override
    public StartMatch setOauthToken(java.lang.String oauthToken) {
      return (StartMatch) super.setOauthToken(oauthToken);
    }

    @Override
    public StartMatch setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (StartMatch) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public StartMatch setQuotaUser(java.lang.String quotaUser) {
      return (StartMatch) super.setQuotaUser(quotaUser);
    }

    @Override
    public StartMatch setUserIp(java.lang.String userIp) {
      return (StartMatch) super.setUserIp(userIp);
    }

    @Override
    public StartMatch set(String parameterName, Object value) {
      return (StartMatch) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "updateCoins".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpdateCoinsRequest}
   * @return the request
   */
  public UpdateCoins updateCoins(NetworkUpdateCoinsRequest content) throws java.io.IOException {
    // The body is a NetworkUpdateCoinsRequest. The reply uses the coins response type shared with
    // shownVideo and offerwallComplete.
    UpdateCoins result = new UpdateCoins(content);
    initialize(result);
    return result;
  }

  public class UpdateCoins extends FortRequest<NetworkUpdateCoinsResponse> {

    private static final String REST_PATH = "updateCoins";

    /**
     * Create a request for the method "updateCoins".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link UpdateCoins#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpdateCoinsRequest}
     */
    protected UpdateCoins(NetworkUpdateCoinsRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkUpdateCoinsResponse.class);
    }

    @Override
    public UpdateCoins setAlt(java.lang.String alt) {
      return (UpdateCoins) super.setAlt(alt);
    }

    @Override
    public UpdateCoins setFields(java.lang.String fields) {
      return (UpdateCoins) super.setFields(fields);
    }

    @Override
    public UpdateCoins setKey(java.lang.String key) {
      return (UpdateCoins) super.setKey(key);
    }

    @Override
    public UpdateCoins setOauthToken(java.lang.String oauthToken) {
      return (UpdateCoins) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateCoins setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (UpdateCoins) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateCoins setQuotaUser(java.lang.String quotaUser) {
      return (UpdateCoins) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateCoins setUserIp(java.lang.String userIp) {
      return (UpdateCoins) super.setUserIp(userIp);
    }

    @Override
    public UpdateCoins set(String parameterName, Object value) {
      return (UpdateCoins) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "updateDiamonds".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpdateDiamondsRequest}
   * @return the request
   */
  public UpdateDiamonds updateDiamonds(NetworkUpdateDiamondsRequest content) throws java.io.IOException {
    // The body is a NetworkUpdateDiamondsRequest. The reply type is shared with magic.
    UpdateDiamonds result = new UpdateDiamonds(content);
    initialize(result);
    return result;
  }

  public class UpdateDiamonds extends FortRequest<NetworkUpdateDiamondsResponse> {

    private static final String REST_PATH = "updateDiamonds";

    /**
     * Create a request for the method "updateDiamonds".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link UpdateDiamonds#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpdateDiamondsRequest}
     */
    protected UpdateDiamonds(NetworkUpdateDiamondsRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkUpdateDiamondsResponse.class);
    }

    @Override
    public UpdateDiamonds setAlt(java.lang.String alt) {
      return (UpdateDiamonds) super.setAlt(alt);
    }

    @Override
    public UpdateDiamonds setFields(java.lang.String fields) {
      return (UpdateDiamonds) super.setFields(fields);
    }

    @Override
    public UpdateDiamonds setKey(java.lang.String key) {
      return (UpdateDiamonds) super.setKey(key);
    }

    @Override
    public UpdateDiamonds setOauthToken(java.lang.String oauthToken) {
      return (UpdateDiamonds) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateDiamonds setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (UpdateDiamonds) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateDiamonds setQuotaUser(java.lang.String quotaUser) {
      return (UpdateDiamonds) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateDiamonds setUserIp(java.lang.String userIp) {
      return (UpdateDiamonds) super.setUserIp(userIp);
    }

    @Override
    public UpdateDiamonds set(String parameterName, Object value) {
      return (UpdateDiamonds) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "updateEmpire".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpdateEmpireRequest}
   * @return the request
   */
  public UpdateEmpire updateEmpire(NetworkUpdateEmpireRequest content) throws java.io.IOException {
    // updateEmpire returns only the general response type, not updated player data.
    UpdateEmpire result = new UpdateEmpire(content);
    initialize(result);
    return result;
  }

  public class UpdateEmpire extends FortRequest<NetworkGeneralResponse> {

    private static final String REST_PATH = "updateEmpire";

    /**
     * Create a request for the method "updateEmpire".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link UpdateEmpire#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpdateEmpireRequest}
     */
    protected UpdateEmpire(NetworkUpdateEmpireRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkGeneralResponse.class);
    }

    @Override
    public UpdateEmpire setAlt(java.lang.String alt) {
      return (UpdateEmpire) super.setAlt(alt);
    }

    @Override
    public UpdateEmpire setFields(java.lang.String fields) {
      return (UpdateEmpire) super.setFields(fields);
    }

    @Override
    public UpdateEmpire setKey(java.lang.String key) {
      return (UpdateEmpire) super.setKey(key);
    }

    @Override
    public UpdateEmpire setOauthToken(java.lang.String oauthToken) {
      return (UpdateEmpire) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateEmpire setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (UpdateEmpire) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateEmpire setQuotaUser(java.lang.String quotaUser) {
      return (UpdateEmpire) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateEmpire setUserIp(java.lang.String userIp) {
      return (UpdateEmpire) super.setUserIp(userIp);
    }

    @Override
    public UpdateEmpire set(String parameterName, Object value) {
      return (UpdateEmpire) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "updateGcmRegistration".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpdateGcmRegistrationRequest}
   * @return the request
   */
  public UpdateGcmRegistration updateGcmRegistration(NetworkUpdateGcmRegistrationRequest content) throws java.io.IOException {
    // The body is a NetworkUpdateGcmRegistrationRequest, answered with the general response type.
    UpdateGcmRegistration result = new UpdateGcmRegistration(content);
    initialize(result);
    return result;
  }

  public class UpdateGcmRegistration extends FortRequest<NetworkGeneralResponse> {

    private static final String REST_PATH = "updateGcmRegistration";

    /**
     * Create a request for the method "updateGcmRegistration".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link UpdateGcmRegistration#execute()} method to invoke the remote
     * operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpdateGcmRegistrationRequest}
     */
    protected UpdateGcmRegistration(NetworkUpdateGcmRegistrationRequest content) {
      super(Fort.this, "POST", REST_PATH, content, NetworkGeneralResponse.class);
    }

    @Override
    public UpdateGcmRegistration setAlt(java.lang.String alt) {
      return (UpdateGcmRegistration) super.setAlt(alt);
    }

    @Override
    public UpdateGcmRegistration setFields(java.lang.String fields) {
      return (UpdateGcmRegistration) super.setFields(fields);
    }

    @Override
    public UpdateGcmRegistration setKey(java.lang.String key) {
      return (UpdateGcmRegistration) super.setKey(key);
    }

    @Override
    public UpdateGcmRegistration setOauthToken(java.lang.String oauthToken) {
      return (UpdateGcmRegistration) super.setOauthToken(oauthToken);
    }

    @Override
    public UpdateGcmRegistration setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (UpdateGcmRegistration) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpdateGcmRegistration setQuotaUser(java.lang.String quotaUser) {
      return (UpdateGcmRegistration) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpdateGcmRegistration setUserIp(java.lang.String userIp) {
      return (UpdateGcmRegistration) super.setUserIp(userIp);
    }

    @Override
    public UpdateGcmRegistration set(String parameterName, Object value) {
      return (UpdateGcmRegistration) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "upgradePlayer".
   * <p/>
   * This request holds the parameters needed by the fort server.  After setting any optional
   * parameters, call the {@link FortRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpgradePlayerRequest}
   * @return the request
   */
  public UpgradePlayer upgradePlayer(NetworkUpgradePlayerRequest content) throws java.io.IOException {
    // The body is a NetworkUpgradePlayerRequest. The reply is parsed as a player fetch result.
    UpgradePlayer result = new UpgradePlayer(content);
    initialize(result);
    return result;
  }

  /**
   * upgradePlayer answers with the same response type as fetchPlayer, so its result can be handled
   * by the same code.
   */
  public class UpgradePlayer extends FortRequest<NetworkFetchPlayerResponse> {

    private static final String REST_PATH = "upgradePlayer";

    /**
     * Create a request for the method "upgradePlayer".
     * <p/>
     * This request holds the parameters needed by the fort server.  After setting any optional
     * parameters, call the {@link UpgradePlayer#execute()} method to invoke the remote operation.
     * <p> {@link
     * Fort#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.appspot.storm_the_fort2.fort.model.NetworkUpgradePlayerRequest}
     */
    protected UpgradePlayer(NetworkUpgradePlayerRequest content) {
      // Response class must stay NetworkFetchPlayerResponse to agree with the type argument above.
      super(Fort.this, "POST", REST_PATH, content, NetworkFetchPlayerResponse.class);
    }

    @Override
    public UpgradePlayer setAlt(java.lang.String alt) {
      return (UpgradePlayer) super.setAlt(alt);
    }

    @Override
    public UpgradePlayer setFields(java.lang.String fields) {
      return (UpgradePlayer) super.setFields(fields);
    }

    @Override
    public UpgradePlayer setKey(java.lang.String key) {
      return (UpgradePlayer) super.setKey(key);
    }

    @Override
    public UpgradePlayer setOauthToken(java.lang.String oauthToken) {
      return (UpgradePlayer) super.setOauthToken(oauthToken);
    }

    @Override
    public UpgradePlayer setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (UpgradePlayer) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UpgradePlayer setQuotaUser(java.lang.String quotaUser) {
      return (UpgradePlayer) super.setQuotaUser(quotaUser);
    }

    @Override
    public UpgradePlayer setUserIp(java.lang.String userIp) {
      return (UpgradePlayer) super.setUserIp(userIp);
    }

    @Override
    public UpgradePlayer set(String parameterName, Object value) {
      return (UpgradePlayer) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link Fort}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport   HTTP transport, which should normally be:
     *                    <ul>
     *                    <li>Google App Engine:
     *                    {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *                    <li>Android: {@code newCompatibleTransport} from
     *                    {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *                    <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *                    </li>
     *                    </ul>
     * @param jsonFactory JSON factory, which may be:
     *                    <ul>
     *                    <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *                    <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *                    <li>Android Honeycomb or higher:
     *                    {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *                    </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
                   com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The root URL and service path start as the defaults; setRootUrl and setServicePath can
      // change them before build(). The final false is the library's legacy data-wrapper flag, so
      // bodies are written and read as plain JSON objects rather than inside a "data" envelope.
      // Every response class used here is parsed on that basis.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /**
     * Builds a new instance of {@link Fort}.
     */
    @Override
    public Fort build() {
      // Each call returns a new Fort built from the builder's current settings.
      return new Fort(this);
    }

    /**
     * The service path is appended to this root to form the base URL. The root must end in "/" and
     * the service path must be relative for the join to work.
     */
    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    /**
     * Replaces "fort/v1/". Every REST_PATH in this class is resolved relative to it, so all
     * endpoints move together.
     */
    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // A null initializer means none is applied to the underlying HTTP requests. This is separate
      // from the Fort request initializer, which works on the API-level request.
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    /**
     * Turns off both the pattern checks and the required-parameter checks that the two setters
     * above control separately.
     */
    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link FortRequestInitializer}.
     */
    public Builder setFortRequestInitializer(
        FortRequestInitializer fortRequestInitializer) {
      // Stores into the same slot as setGoogleClientRequestInitializer, so whichever of the two is
      // called last wins. This overload only narrows the accepted type to FortRequestInitializer.
      return (Builder) super.setGoogleClientRequestInitializer(fortRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
