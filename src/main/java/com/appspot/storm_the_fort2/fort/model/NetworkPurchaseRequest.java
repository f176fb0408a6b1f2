package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkPurchaseRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkPurchaseRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String product;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String token;

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        // Only the id carries JsonString, so 8 is written as "8". Product and token are plain
        // strings. Any field left null is omitted from the body.
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public NetworkPurchaseRequest setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getProduct() {
        // Sent verbatim as a JSON string. Nothing here checks its content or length.
        return product;
    }

    /**
     * @param product product or {@code null} for none
     */
    public NetworkPurchaseRequest setProduct(String product) {
        this.product = product;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token token or {@code null} for none
     */
    public NetworkPurchaseRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public NetworkPurchaseRequest set(String fieldName, Object value) {
        // Narrows the return type for chaining. Keys not declared here are kept and serialized.
        return (NetworkPurchaseRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkPurchaseRequest clone() {
        return (NetworkPurchaseRequest) super.clone();
    }

}
