package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkFetchWorldRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkFetchWorldRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        // The id is serialized as a JSON string, for example 9 as "9". If it is left null, the key
        // is omitted from the body.
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public NetworkFetchWorldRequest setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public NetworkFetchWorldRequest set(String fieldName, Object value) {
        // Narrows the return type. Unknown keys are kept and sent.
        return (NetworkFetchWorldRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkFetchWorldRequest clone() {
        return (NetworkFetchWorldRequest) super.clone();
    }

}
