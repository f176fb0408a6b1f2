package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkMagicRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkMagicRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        // The id is written as a JSON string, for example 4 as "4". A null id is left out of the
        // request body.
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public NetworkMagicRequest setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public NetworkMagicRequest set(String fieldName, Object value) {
        // Narrows the return type for chaining. Undeclared keys are serialized too.
        return (NetworkMagicRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkMagicRequest clone() {
        return (NetworkMagicRequest) super.clone();
    }

}
