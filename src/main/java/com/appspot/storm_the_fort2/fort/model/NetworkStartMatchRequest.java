package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkStartMatchRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkStartMatchRequest extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String matchToken;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String opponent;

    /**
     * @return value or {@code null} for none
     */
    public String getMatchToken() {
        // Both fields are plain strings, with no numeric encoding. An opponent is passed as a
        // String even though other requests carry ids as string-encoded Longs. Null fields are
        // omitted from the body.
        return matchToken;
    }

    /**
     * @param matchToken matchToken or {@code null} for none
     */
    public NetworkStartMatchRequest setMatchToken(String matchToken) {
        this.matchToken = matchToken;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getOpponent() {
        return opponent;
    }

    /**
     * @param opponent opponent or {@code null} for none
     */
    public NetworkStartMatchRequest setOpponent(String opponent) {
        this.opponent = opponent;
        return this;
    }

    @Override
    public NetworkStartMatchRequest set(String fieldName, Object value) {
        // Narrows the return type for chaining. Undeclared keys are serialized as well.
        return (NetworkStartMatchRequest) super.set(fieldName, value);
    }

    @Override
    public NetworkStartMatchRequest clone() {
        return (NetworkStartMatchRequest) super.clone();
    }

}
