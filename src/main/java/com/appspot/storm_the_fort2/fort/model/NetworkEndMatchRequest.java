package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkEndMatchRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkEndMatchRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long loserId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long winnerId;

    /**
     * @return value or {@code null} for none
     */
    public Long getLoserId() {
        // Both ids carry JsonString, so 5 is written as "5", and a bare JSON number fails to
        // parse. The two fields are independent: nothing here requires them to differ, and either
        // may be null and then omitted.
        return loserId;
    }

    /**
     * @param loserId loserId or {@code null} for none
     */
    public NetworkEndMatchRequest setLoserId(Long loserId) {
        this.loserId = loserId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getWinnerId() {
        return winnerId;
    }

    /**
     * @param winnerId winnerId or {@code null} for none
     */
    public NetworkEndMatchRequest setWinnerId(Long winnerId) {
        this.winnerId = winnerId;
        return this;
    }

    @Override
    public NetworkEndMatchRequest set(String fieldName, Object value) {
        // Narrows the return type for chaining. Keys not declared here are kept and sent.
        return (NetworkEndMatchRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkEndMatchRequest clone() {
        return (NetworkEndMatchRequest) super.clone();
    }

}
