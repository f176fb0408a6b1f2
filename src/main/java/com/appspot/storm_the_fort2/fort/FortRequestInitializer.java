package com.appspot.storm_the_fort2.fort;

/**
 * Fort request initializer for setting properties like key and userIp.
 */
public class FortRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

    public FortRequestInitializer() {
        super();
    }

    /**
     * @param key API key or {@code null} to leave it unchanged
     */
    public FortRequestInitializer(String key) {
        super(key);
    }

    /**
     * @param key API key or {@code null} to leave it unchanged
     * @param userIp user IP or {@code null} to leave it unchanged
     */
    public FortRequestInitializer(String key, String userIp) {
        super(key, userIp);
    }

    @Override
    protected final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
        super.initializeJsonRequest(request);
        initializeFortRequest((FortRequest<?>) request);
    }

    /**
     * Initializes Fort request; override to set request properties. The default does nothing.
     */
    protected void initializeFortRequest(FortRequest<?> request) throws java.io.IOException {
    }
}
