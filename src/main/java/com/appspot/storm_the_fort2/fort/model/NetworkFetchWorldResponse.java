package com.appspot.storm_the_fort2.fort.model;

/**
 * Model definition for NetworkFetchWorldResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Fort API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NetworkFetchWorldResponse extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private java.util.List<Long> ids;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.util.List<String> mottos;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.util.List<String> names;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key @com.google.api.client.json.JsonString
    private java.util.List<Long> reputations;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.util.List<String> sigils;

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<Long> getIds() {
        // JsonString applies to each element, so the ids arrive as an array of strings, for
        // example ["7","12"], and each is read into a Long. Reputations follows the same rule.
        // Mottos, names and sigils are plain string arrays.
        return ids;
    }

    /**
     * @param ids ids or {@code null} for none
     */
    public NetworkFetchWorldResponse setIds(java.util.List<Long> ids) {
        // Each list is parsed on its own, and nothing here checks that the five lists have equal
        // length. A caller that pairs entries by index has to check the sizes itself. An absent
        // key leaves its list null rather than empty.
        this.ids = ids;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<String> getMottos() {
        return mottos;
    }

    /**
     * @param mottos mottos or {@code null} for none
     */
    public NetworkFetchWorldResponse setMottos(java.util.List<String> mottos) {
        this.mottos = mottos;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<String> getNames() {
        return names;
    }

    /**
     * @param names names or {@code null} for none
     */
    public NetworkFetchWorldResponse setNames(java.util.List<String> names) {
        this.names = names;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<Long> getReputations() {
        // A bare JSON number in this array fails to parse, just as it does for ids.
        return reputations;
    }

    /**
     * @param reputations reputations or {@code null} for none
     */
    public NetworkFetchWorldResponse setReputations(java.util.List<Long> reputations) {
        this.reputations = reputations;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<String> getSigils() {
        return sigils;
    }

    /**
     * @param sigils sigils or {@code null} for none
     */
    public NetworkFetchWorldResponse setSigils(java.util.List<String> sigils) {
        this.sigils = sigils;
        return this;
    }

    @Override
    public NetworkFetchWorldResponse set(String fieldName, Object value) {
        // Narrows the return type. Keys with no field here are kept in the map.
        return (NetworkFetchWorldResponse) super.set(fieldName, value);
    }

    @Override
    public NetworkFetchWorldResponse clone() {
        return (NetworkFetchWorldResponse) super.clone();
    }

}
