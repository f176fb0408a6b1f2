package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkUpdateCoinsRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkUpdateCoinsRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long gameResult;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long level;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long minesProfit;

    /**
     * @return value or {@code null} for none
     */
    public Long getGameResult() {
        // All four fields carry JsonString, so a level of 3 is written as "3" and a minesProfit of
        // 40 as "40". A bare JSON number fails to parse. Any field left null is omitted from the
        // body rather than sent as zero.
        return gameResult;
    }

    /**
     * @param gameResult gameResult or {@code null} for none
     */
    public NetworkUpdateCoinsRequest setGameResult(Long gameResult) {
        this.gameResult = gameResult;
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
    public NetworkUpdateCoinsRequest setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getLevel() {
        return level;
    }

    /**
     * @param level level or {@code null} for none
     */
    public NetworkUpdateCoinsRequest setLevel(Long level) {
        this.level = level;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getMinesProfit() {
        return minesProfit;
    }

    /**
     * @param minesProfit minesProfit or {@code null} for none
     */
    public NetworkUpdateCoinsRequest setMinesProfit(Long minesProfit) {
        this.minesProfit = minesProfit;
        return this;
    }

    @Override
    public NetworkUpdateCoinsRequest set(String fieldName, Object value) {
        // Narrows the return type for chaining. Keys not declared here stay in the map and are
        // sent with the request.
        return (NetworkUpdateCoinsRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkUpdateCoinsRequest clone() {
        return (NetworkUpdateCoinsRequest) super.clone();
    }

}
