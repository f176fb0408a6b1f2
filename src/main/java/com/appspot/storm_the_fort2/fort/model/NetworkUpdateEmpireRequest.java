package com.appspot.storm_the_fort2.fort.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for NetworkUpdateEmpireRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the fort.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class NetworkUpdateEmpireRequest extends GenericJson {

  @Key
  private String empire;

  /**
   * Written as a JSON string, e.g. "id": "12", so large 64-bit ids are not rounded by parsers that
   * read numbers as doubles.
   */
  @JsonString
  @Key
  private Long id;

  @Key
  private String motto;

  @Key
  private String name;

  @Key
  private String sigil;

  /**
   * @return value or {@code null} for none
   */
  public String getEmpire() {
    return empire;
  }

  /**
   * @param empire empire or {@code null} for none
   */
  public NetworkUpdateEmpireRequest setEmpire(String empire) {
    this.empire = empire;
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
  public NetworkUpdateEmpireRequest setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMotto() {
    return motto;
  }

  /**
   * @param motto motto or {@code null} for none
   */
  public NetworkUpdateEmpireRequest setMotto(String motto) {
    this.motto = motto;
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
  public NetworkUpdateEmpireRequest setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSigil() {
    return sigil;
  }

  /**
   * @param sigil sigil or {@code null} for none
   */
  public NetworkUpdateEmpireRequest setSigil(String sigil) {
    this.sigil = sigil;
    return this;
  }

  /**
   * Narrows the return type so callers can chain set() with the typed setters.
   */
  @Override
  public NetworkUpdateEmpireRequest set(String fieldName, Object value) {
    return (NetworkUpdateEmpireRequest) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class of this object.
   */
  @Override
  public NetworkUpdateEmpireRequest clone() {
    return (NetworkUpdateEmpireRequest) super.clone();
  }

}
