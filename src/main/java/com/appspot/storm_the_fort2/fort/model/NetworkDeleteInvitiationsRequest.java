package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkDeleteInvitiationsRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkDeleteInvitiationsRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        // The id is written as a JSON string, for example 7 as "7". If it is left null, the key is
        // omitted from the body entirely rather than being sent as null.
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public NetworkDeleteInvitiationsRequest setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public NetworkDeleteInvitiationsRequest set(String fieldName, Object value) {
        // Narrows the return type for chaining. Undeclared keys stay in the map and are serialized
        // too.
        return (NetworkDeleteInvitiationsRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkDeleteInvitiationsRequest clone() {
        return (NetworkDeleteInvitiationsRequest) super.clone();
    }

}
