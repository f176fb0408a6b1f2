package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkShownVideoRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkShownVideoRequest extends com.google.api.client.json.GenericJson {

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
        // Both fields carry JsonString, so 25 coins is written as "25", and a bare JSON number
        // fails to parse. A null field is left out of the request body.
        return coins;
    }

    /**
     * @param coins coins or {@code null} for none
     */
    public NetworkShownVideoRequest setCoins(Long coins) {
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
    public NetworkShownVideoRequest setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public NetworkShownVideoRequest set(String fieldName, Object value) {
        // Narrows the return type. Keys with no field here are retained and sent.
        return (NetworkShownVideoRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkShownVideoRequest clone() {
        return (NetworkShownVideoRequest) super.clone();
    }

}
