package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkOfferwallCompleteRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkOfferwallCompleteRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long coins;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * @return value or {@code null} for none
     */
    public Long getCoins() {
        // Both fields carry JsonString, so 500 coins is written as "500", and a bare JSON number
        // fails to parse. A null field is omitted from the body rather than sent as zero.
        return coins;
    }

    /**
     * @param coins coins or {@code null} for none
     */
    public NetworkOfferwallCompleteRequest setCoins(Long coins) {
        this.coins = coins;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public NetworkOfferwallCompleteRequest setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public NetworkOfferwallCompleteRequest set(String fieldName, Object value) {
        // Narrows the return type for chaining. Keys without a field here stay in the map and are
        // sent.
        return (NetworkOfferwallCompleteRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkOfferwallCompleteRequest clone() {
        return (NetworkOfferwallCompleteRequest) super.clone();
    }

}
