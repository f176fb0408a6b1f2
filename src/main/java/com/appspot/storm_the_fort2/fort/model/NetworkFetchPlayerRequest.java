package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkFetchPlayerRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkFetchPlayerRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        // The id is serialized as a JSON string, for example 3 as "3". A null id is left out of
        // the body, not sent as null.
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public NetworkFetchPlayerRequest setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public NetworkFetchPlayerRequest set(String fieldName, Object value) {
        // Narrows the return type. Unknown keys are retained in the map.
        return (NetworkFetchPlayerRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkFetchPlayerRequest clone() {
        return (NetworkFetchPlayerRequest) super.clone();
    }

}
