/*
 * Compares two boxed longs by value as -1, 0 or 1; null fails on unboxing.
 */
package fr.obrerex.common.tools;

public final class NumberUtils {

  private NumberUtils() {
  }

  public static int compareTo(final Long number, final Long otherNumber) {
    return (number < otherNumber ? -1 : (number.longValue() == otherNumber.longValue() ? 0 : 1));
  }

}
