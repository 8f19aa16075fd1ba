package fr.obrerex.common.tools;

import android.support.annotation.Nullable;

import java.util.Comparator;

public final class StringUtils {

  /**
   * Ascending, ignoring case; null values sort first.
   */
  public static final Comparator<String> CASE_INSENSITIVE_STRING_COMPARATOR_ASC = (final String first, final String second) -> {
    if (first == null || second == null) {
      return (first == null ? (second == null ? 0 : -1) : 1);
    }
    return first.compareToIgnoreCase(second);
  };

  private StringUtils() {
    throw new UnsupportedOperationException();
  }

  public static boolean isNullOrEmpty(@Nullable final CharSequence value) {
    return value == null || value.length() == 0;
  }

  /**
   * Joins, in order, the parts that are neither null nor empty; e.g. (", ", "Paris", "Olympia") gives
   * "Paris, Olympia" and (", ", "", "Olympia") gives "Olympia". No part at all gives "".
   */
  public static String joinNonEmptyStrings(final String separator, final String... parts) {
    final StringBuilder builder = new StringBuilder();
    if (parts != null) {
      for (final String part : parts) {
        if (!isNullOrEmpty(part)) {
          if (builder.length() > 0) {
            builder.append(separator);
          }
          builder.append(part);
        }
      }
    }
    return builder.toString();
  }

}
