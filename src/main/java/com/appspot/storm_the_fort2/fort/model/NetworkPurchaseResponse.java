package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkPurchaseResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkPurchaseResponse extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long diamonds;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String message;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long success;

    /**
     * @return value or {@code null} for none
     */
    public Long getDiamonds() {
        // Diamonds and success both carry JsonString and arrive as strings, for example "1". A
        // bare JSON number fails to parse. Message is a plain string.
        return diamonds;
    }

    /**
     * @param diamonds diamonds or {@code null} for none
     */
    public NetworkPurchaseResponse setDiamonds(Long diamonds) {
        this.diamonds = diamonds;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message message or {@code null} for none
     */
    public NetworkPurchaseResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getSuccess() {
        // This is a Long, not a Boolean, so compare its numeric value. If the key is absent it is
        // null, and unboxing it throws.
        return success;
    }

    /**
     * @param success success or {@code null} for none
     */
    public NetworkPurchaseResponse setSuccess(Long success) {
        this.success = success;
        return this;
    }

    @Override
    public NetworkPurchaseResponse set(String fieldName, Object value) {
        // Narrows the return type for chaining. Extra response keys are kept in the map.
        return (NetworkPurchaseResponse) super.set(fieldName, value);
    }

    @Override
    public NetworkPurchaseResponse clone() {
        return (NetworkPurchaseResponse) super.clone();
    }

}
