/*
 * Linear-search and mapping helpers over collections and arrays. An IMatcher decides whether an
 * item corresponds to an identifier, and an IConverter turns each element into another type. Null
 * sources are tolerated: searches report no match and findAll returns an empty list, while map
 * returns null.
 */
package fr.obrerex.common.tools;

import android.support.annotation.NonNull;

import fr.obrerex.common.interfaces.IConverter;
import fr.obrerex.common.interfaces.IMatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

public class CollectionsUtils {

  public static boolean isEmpty(@Nullable final Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * Stops at the first item the matcher accepts; a null collection yields false without calling
   * the matcher.
   */
  public static <T, U> boolean contains(@Nullable final Collection<T> collection, final U identifier, final IMatcher<T, U> matcher) {
    if (collection != null) {
      for (final T item : collection) {
        if (matcher.match(item, identifier)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns the first match in iteration order, or null when nothing matches or the collection is
   * null.
   */
  @Nullable
  public static <T, U> T find(@Nullable final Collection<T> collection, final U identifier, final IMatcher<T, U> matcher) {
    if (collection != null) {
      for (final T item : collection) {
        if (matcher.match(item, identifier)) {
          return item;
        }
      }
    }
    return null;
  }

  @Nullable
  public static <T, U> T find(@Nullable final T[] collection, final U identifier, final IMatcher<T, U> matcher) {
    if (collection != null) {
      for (final T item : collection) {
        if (matcher.match(item, identifier)) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * Always returns a new mutable list, empty when the array is null, keeping matches in array
   * order.
   */
  @NonNull
  public static <T, U> List<T> findAll(@Nullable final T[] collection, final U identifier, final IMatcher<T, U> matcher) {
    final List<T> matchedItems = new ArrayList<>();
    if (collection != null) {
      for (final T item : collection) {
        if (matcher.match(item, identifier)) {
          matchedItems.add(item);
        }
      }
    }
    return matchedItems;
  }

  @NonNull
  public static <T, U> List<T> findAll(@Nullable final Collection<T> collection, final U identifier, final IMatcher<T, U> matcher) {
    final List<T> matchedItems = new ArrayList<>();
    if (collection != null) {
      for (final T item : collection) {
        if (matcher.match(item, identifier)) {
          matchedItems.add(item);
        }
      }
    }
    return matchedItems;
  }


  /**
   * Returns null for a null source, unlike findAll. With copyNullValues false, converted nulls are
   * dropped, so converting [a, b] to [x, null] gives [x]; with true the output has one entry per
   * source element.
   */
  public static <T, U> List<U> map(final List<T> source, final IConverter<T, U> converter, final boolean copyNullValues) {
    List<U> targetList = null;
    if (source != null) {
      targetList = new ArrayList<>();
      for (final T sourceElement : source) {
        final U targetValue = converter.convert(sourceElement);
        if (copyNullValues || targetValue != null) {
          targetList.add(targetValue);
        }
      }
    }
    return targetList;
  }


  /**
   * Keeps converted nulls, so the result size equals the source size.
   */
  public static <T, U> List<U> map(final List<T> source, final IConverter<T, U> converter) {
    return map(source, converter, true);
  }

}
