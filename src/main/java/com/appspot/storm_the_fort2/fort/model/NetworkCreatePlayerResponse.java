package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkCreatePlayerResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkCreatePlayerResponse extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        // JsonString means the id arrives as a string, for example "1001", and is read into a
        // Long. A bare JSON number fails to parse, and an absent key leaves this null.
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public NetworkCreatePlayerResponse setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public NetworkCreatePlayerResponse set(String fieldName, Object value) {
        // Narrows the return type. Keys the model does not declare are kept rather than dropped.
        return (NetworkCreatePlayerResponse) super.set(fieldName, value);
    }

    @Override
    public NetworkCreatePlayerResponse clone() {
        return (NetworkCreatePlayerResponse) super.clone();
    }

}
