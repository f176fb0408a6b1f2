package com.appspot.storm_the_fort2.fort;

import com.google.api.client.http.HttpHeaders;

/**
 * Fort request base class.
 */
public abstract class FortRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

    /**
     * Create a request for the given parameters.
     *
     * @param client Google client
     * @param method HTTP Method
     * @param uriTemplate URI template for the path relative to the base URL. If
     *        it starts with a "/" the base path from the base URL will be
     *        stripped out. The URI template can also be a full URL. URI
     *        template expansion is done using
     *        {@link com.google.api.client.http.UriTemplate#expand(String, String, Object, boolean)}
     * @param content A POJO that can be serialized into JSON or
     *        {@code null} for none
     * @param responseClass response class to parse into
     */
    public FortRequest(Fort client, String method, String uriTemplate, Object content, Class<T> responseClass) {
        // Only a Fort is accepted here, which is what lets getAbstractGoogleClient cast its result
        // back to Fort without failing. The superclass expands uriTemplate against the client's
        // base URL.
        super(client, method, uriTemplate, content, responseClass);
    }

    /** Data format for the response. */
    @com.google.api.client.util.Key
    private java.lang.String alt;

    /**
     * Data format for the response.
     */
    public java.lang.String getAlt() {
        return alt;
    }

    /** Data format for the response. */
    public FortRequest<T> setAlt(java.lang.String alt) {
        // Each Key field on this class is sent as a URL query parameter named after the field, and
        // a null value is left out of the query. Setters return this so calls can be chained
        // before execution.
        this.alt = alt;
        return this;
    }

    /** Selector specifying which fields to include in a partial response. */
    @com.google.api.client.util.Key
    private java.lang.String fields;

    /**
     * Selector specifying which fields to include in a partial response.
     */
    public java.lang.String getFields() {
        return fields;
    }

    /** Selector specifying which fields to include in a partial response. */
    public FortRequest<T> setFields(java.lang.String fields) {
        this.fields = fields;
        return this;
    }

    /**
     * API key.
     */
    @com.google.api.client.util.Key
    private java.lang.String key;

    /**
     * API key.
     */
    public java.lang.String getKey() {
        return key;
    }

    /**
     * API key.
     */
    public FortRequest<T> setKey(java.lang.String key) {
        this.key = key;
        return this;
    }

    /** OAuth 2.0 token for the current user. */
    @com.google.api.client.util.Key("oauth_token")
    private java.lang.String oauthToken;

    /**
     * OAuth 2.0 token for the current user.
     */
    public java.lang.String getOauthToken() {
        return oauthToken;
    }

    /** OAuth 2.0 token for the current user. */
    public FortRequest<T> setOauthToken(java.lang.String oauthToken) {
        // The Key annotation fixes the wire name as oauth_token, so renaming this Java field does
        // not change the parameter the server receives.
        this.oauthToken = oauthToken;
        return this;
    }

    /** Returns response with indentations and line breaks. */
    @com.google.api.client.util.Key
    private java.lang.Boolean prettyPrint;

    /**
     * Returns response with indentations and line breaks.
     */
    public java.lang.Boolean getPrettyPrint() {
        return prettyPrint;
    }

    /** Returns response with indentations and line breaks. */
    public FortRequest<T> setPrettyPrint(java.lang.Boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
        return this;
    }

    /**
     * An opaque string that represents a user for quota purposes.
     */
    @com.google.api.client.util.Key
    private java.lang.String quotaUser;

    /**
     * An opaque string that represents a user for quota purposes.
     */
    public java.lang.String getQuotaUser() {
        return quotaUser;
    }

    /**
     * An opaque string that represents a user for quota purposes.
     */
    public FortRequest<T> setQuotaUser(java.lang.String quotaUser) {
        this.quotaUser = quotaUser;
        return this;
    }

    /**
     * This has no description, but the same rule applies: it is sent as the userIp query parameter
     * only when non-null.
     */
    @com.google.api.client.util.Key
    private java.lang.String userIp;

    public java.lang.String getUserIp() {
        return userIp;
    }

    public FortRequest<T> setUserIp(java.lang.String userIp) {
        this.userIp = userIp;
        return this;
    }

    @Override
    public final Fort getAbstractGoogleClient() {
        // The cast holds because the constructor takes only a Fort as the client.
        return (Fort) super.getAbstractGoogleClient();
    }

    @Override
    public FortRequest<T> setDisableGZipContent(boolean disableGZipContent) {
        // The superclass returns this, so the cast holds. It keeps the chain typed as FortRequest
        // so the setters above stay reachable after this call.
        return (FortRequest<T>) super.setDisableGZipContent(disableGZipContent);
    }

    @Override
    public FortRequest<T> setRequestHeaders(HttpHeaders headers) {
        // Same narrowing as setDisableGZipContent, so headers can be set mid-chain.
        return (FortRequest<T>) super.setRequestHeaders(headers);
    }

    @Override
    public FortRequest<T> set(String parameterName, Object value) {
        // Sets any query parameter by name, including one with no typed field here. A name that
        // matches a Key field writes that field.
        return (FortRequest<T>) super.set(parameterName, value);
    }

}
