package com.appspot.storm_the_fort2.fort.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for NetworkUpdateDiamondsRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the fort.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class NetworkUpdateDiamondsRequest extends GenericJson {

  /**
   * Both fields travel as JSON strings, e.g. "id": "7", so the full 64-bit precision is kept.
   */
  @JsonString
  @Key
  private Long id;

  @JsonString
  @Key
  private Long level;

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public NetworkUpdateDiamondsRequest setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLevel() {
    return level;
  }

  /**
   * @param level level or {@code null} for none
   */
  public NetworkUpdateDiamondsRequest setLevel(Long level) {
    this.level = level;
    return this;
  }

  /**
   * Narrows the return type so set() can chain with the typed setters.
   */
  @Override
  public NetworkUpdateDiamondsRequest set(String fieldName, Object value) {
    return (NetworkUpdateDiamondsRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because the superclass clone keeps the runtime class.
   */
  @Override
  public NetworkUpdateDiamondsRequest clone() {
    return (NetworkUpdateDiamondsRequest) super.clone();
  }

}
