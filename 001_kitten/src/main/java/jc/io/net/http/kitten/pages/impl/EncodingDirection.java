/*
 * Enum of three directions: to code only, from code only, or both.
 */
package jc.io.net.http.kitten.pages.impl;

public enum EncodingDirection {
  TO_CODE_ONLY,
  FROM_CODE_ONLY,
  BOTH
}
