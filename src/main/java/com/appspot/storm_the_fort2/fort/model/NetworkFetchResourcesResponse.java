package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkFetchResourcesResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkFetchResourcesResponse extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long coins;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long diamonds;

    /**
     * @return value or {@code null} for none
     */
    public Long getCoins() {
        // Both fields carry JsonString, so the server sends values such as "120" as strings, and a
        // bare JSON number fails to parse. An absent key leaves the field null, so unboxing it
        // throws.
        return coins;
    }

    /**
     * @param coins coins or {@code null} for none
     */
    public NetworkFetchResourcesResponse setCoins(Long coins) {
        this.coins = coins;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getDiamonds() {
        return diamonds;
    }

    /**
     * @param diamonds diamonds or {@code null} for none
     */
    public NetworkFetchResourcesResponse setDiamonds(Long diamonds) {
        this.diamonds = diamonds;
        return this;
    }

    @Override
    public NetworkFetchResourcesResponse set(String fieldName, Object value) {
        // Narrows the return type for chaining. Extra keys are kept in the map.
        return (NetworkFetchResourcesResponse) super.set(fieldName, value);
    }

    @Override
    public NetworkFetchResourcesResponse clone() {
        return (NetworkFetchResourcesResponse) super.clone();
    }

}
