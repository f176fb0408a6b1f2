package com.appspot.storm_the_fort2.fort.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for NetworkUpgradePlayerRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the fort.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class NetworkUpgradePlayerRequest extends GenericJson {

  /**
   * Sent as a JSON string, e.g. "id": "12", so 64-bit ids keep every digit.
   */
  @JsonString
  @Key
  private Long id;

  @Key
  private String name;

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public NetworkUpgradePlayerRequest setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public NetworkUpgradePlayerRequest setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * Narrows the return type so set() chains with the typed setters.
   */
  @Override
  public NetworkUpgradePlayerRequest set(String fieldName, Object value) {
    return (NetworkUpgradePlayerRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds since clone keeps the runtime class.
   */
  @Override
  public NetworkUpgradePlayerRequest clone() {
    return (NetworkUpgradePlayerRequest) super.clone();
  }

}
