package com.appspot.storm_the_fort2.fort.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for NetworkUpdateDiamondsResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the fort.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class NetworkUpdateDiamondsResponse extends GenericJson {

  /**
   * Sent as a JSON string, e.g. "diamonds": "150"; getDiamonds returns null when the key was
   * absent.
   */
  @JsonString
  @Key
  private Long diamonds;

  /**
   * @return value or {@code null} for none
   */
  public Long getDiamonds() {
    return diamonds;
  }

  /**
   * @param diamonds diamonds or {@code null} for none
   */
  public NetworkUpdateDiamondsResponse setDiamonds(Long diamonds) {
    this.diamonds = diamonds;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep this class.
   */
  @Override
  public NetworkUpdateDiamondsResponse set(String fieldName, Object value) {
    return (NetworkUpdateDiamondsResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class.
   */
  @Override
  public NetworkUpdateDiamondsResponse clone() {
    return (NetworkUpdateDiamondsResponse) super.clone();
  }

}
