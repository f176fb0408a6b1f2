package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkChallengeRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkChallengeRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long challenged;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private Long id;

    /**
     * @return value or {@code null} for none
     */
    public Long getChallenged() {
        // Both fields carry JsonString, so a value of 42 is written as the JSON string "42", and a
        // bare JSON number in incoming data fails to parse. A null field is left out of the body.
        return challenged;
    }

    /**
     * @param challenged challenged or {@code null} for none
     */
    public NetworkChallengeRequest setChallenged(Long challenged) {
        this.challenged = challenged;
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
    public NetworkChallengeRequest setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public NetworkChallengeRequest set(String fieldName, Object value) {
        // Narrows the return type for chaining. A key with no matching field is kept in the
        // underlying map and serialized with the rest.
        return (NetworkChallengeRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkChallengeRequest clone() {
        return (NetworkChallengeRequest) super.clone();
    }

}
