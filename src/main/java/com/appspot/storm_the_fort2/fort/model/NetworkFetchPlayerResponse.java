package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkFetchPlayerResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkFetchPlayerResponse extends com.google.api.client.json.GenericJson {

    /**
     * Every Long field in this class carries JsonString, so each arrives as a string, for example
     * "250", and is parsed into a Long. A bare JSON number in any of them fails to parse the whole
     * response. Any key absent from the response leaves its field null, so check each getter for
     * null before unboxing.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long coins;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long defense;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long diamonds;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String empire;

    /**
     * Like the counters above, this is a string-encoded Long. A missing key gives null, not 0.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long fireball;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long hill;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long hurricane;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long mine;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String motto;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String name;

    /**
     * Like the other numeric fields, this is a string-encoded Long that stays null when its key is
     * absent.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long offense;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long reputation;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long speed;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long tower;

    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long wave;

    /**
     * @return value or {@code null} for none
     */
    public Long getCoins() {
        // Returns the boxed Long. Auto-unboxing a null here throws NullPointerException.
        return coins;
    }

    /**
     * @param coins coins or {@code null} for none
     */
    public NetworkFetchPlayerResponse setCoins(Long coins) {
        this.coins = coins;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getDefense() {
        return defense;
    }

    /**
     * @param defense defense or {@code null} for none
     */
    public NetworkFetchPlayerResponse setDefense(Long defense) {
        this.defense = defense;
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
    public NetworkFetchPlayerResponse setDiamonds(Long diamonds) {
        this.diamonds = diamonds;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getEmpire() {
        // Empire, motto and name have no JsonString and are plain JSON strings read as-is.
        return empire;
    }

    /**
     * @param empire empire or {@code null} for none
     */
    public NetworkFetchPlayerResponse setEmpire(String empire) {
        this.empire = empire;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getFireball() {
        return fireball;
    }

    /**
     * @param fireball fireball or {@code null} for none
     */
    public NetworkFetchPlayerResponse setFireball(Long fireball) {
        this.fireball = fireball;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getHill() {
        return hill;
    }

    /**
     * @param hill hill or {@code null} for none
     */
    public NetworkFetchPlayerResponse setHill(Long hill) {
        this.hill = hill;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getHurricane() {
        return hurricane;
    }

    /**
     * @param hurricane hurricane or {@code null} for none
     */
    public NetworkFetchPlayerResponse setHurricane(Long hurricane) {
        this.hurricane = hurricane;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getMine() {
        return mine;
    }

    /**
     * @param mine mine or {@code null} for none
     */
    public NetworkFetchPlayerResponse setMine(Long mine) {
        this.mine = mine;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getMotto() {
        return motto;
    }

    /**
     * @param motto motto or {@code null} for none
     */
    public NetworkFetchPlayerResponse setMotto(String motto) {
        this.motto = motto;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getName() {
        return name;
    }

    /**
     * @param name name or {@code null} for none
     */
    public NetworkFetchPlayerResponse setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getOffense() {
        return offense;
    }

    /**
     * @param offense offense or {@code null} for none
     */
    public NetworkFetchPlayerResponse setOffense(Long offense) {
        this.offense = offense;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getReputation() {
        return reputation;
    }

    /**
     * @param reputation reputation or {@code null} for none
     */
    public NetworkFetchPlayerResponse setReputation(Long reputation) {
        this.reputation = reputation;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getSpeed() {
        return speed;
    }

    /**
     * @param speed speed or {@code null} for none
     */
    public NetworkFetchPlayerResponse setSpeed(Long speed) {
        this.speed = speed;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getTower() {
        return tower;
    }

    /**
     * @param tower tower or {@code null} for none
     */
    public NetworkFetchPlayerResponse setTower(Long tower) {
        this.tower = tower;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getWave() {
        return wave;
    }

    /**
     * @param wave wave or {@code null} for none
     */
    public NetworkFetchPlayerResponse setWave(Long wave) {
        this.wave = wave;
        return this;
    }

    @Override
    public NetworkFetchPlayerResponse set(String fieldName, Object value) {
        // Narrows the return type for chaining. Response keys with no field here are kept in the
        // map rather than discarded.
        return (NetworkFetchPlayerResponse) super.set(fieldName, value);
    }

    @Override
    public NetworkFetchPlayerResponse clone() {
        // Narrows the return type to this class.
        return (NetworkFetchPlayerResponse) super.clone();
    }

}
