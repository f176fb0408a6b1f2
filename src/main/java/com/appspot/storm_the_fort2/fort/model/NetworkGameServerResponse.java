package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkGameServerResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkGameServerResponse extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String ip;

    /**
     * @return value or {@code null} for none
     */
    public String getIp() {
        // A plain JSON string that is not parsed or checked here. It stays null if the key is
        // absent from the response.
        return ip;
    }

    /**
     * @param ip ip or {@code null} for none
     */
    public NetworkGameServerResponse setIp(String ip) {
        this.ip = ip;
        return this;
    }

    @Override
    public NetworkGameServerResponse set(String fieldName, Object value) {
        // Narrows the return type for chaining. Undeclared response keys are retained.
        return (NetworkGameServerResponse) super.set(fieldName, value);
    }

    @Override
    public NetworkGameServerResponse clone() {
        return (NetworkGameServerResponse) super.clone();
    }

}
