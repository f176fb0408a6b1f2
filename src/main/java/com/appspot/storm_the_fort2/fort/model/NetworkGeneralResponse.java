package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkGeneralResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkGeneralResponse extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String message;

    /**
     * @return value or {@code null} for none
     */
    public String getMessage() {
        // A plain JSON string. An absent key gives null, so callers must handle null before using
        // it.
        return message;
    }

    /**
     * @param message message or {@code null} for none
     */
    public NetworkGeneralResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public NetworkGeneralResponse set(String fieldName, Object value) {
        // Narrows the return type. Unknown keys are kept rather than dropped.
        return (NetworkGeneralResponse) super.set(fieldName, value);
    }

    @Override
    public NetworkGeneralResponse clone() {
        return (NetworkGeneralResponse) super.clone();
    }

}
