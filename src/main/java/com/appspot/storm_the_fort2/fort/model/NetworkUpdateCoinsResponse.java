package com.appspot.storm_the_fort2.fort.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for NetworkUpdateCoinsResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the fort.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class NetworkUpdateCoinsResponse extends GenericJson {

  /**
   * The count goes over the wire as a JSON string, e.g. "coins": "42", so values above 2^53 keep
   * their exact digits.
   */
  @JsonString
  @Key
  private Long coins;

  /**
   * @return value or {@code null} for none
   */
  public Long getCoins() {
    return coins;
  }

  /**
   * @param coins coins or {@code null} for none
   */
  public NetworkUpdateCoinsResponse setCoins(Long coins) {
    this.coins = coins;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep this class.
   */
  @Override
  public NetworkUpdateCoinsResponse set(String fieldName, Object value) {
    return (NetworkUpdateCoinsResponse) super.set(fieldName, value);
  }

  @Override
  public NetworkUpdateCoinsResponse clone() {
    return (NetworkUpdateCoinsResponse) super.clone();
  }

}
