/*
 * Builds ButterKnife setters that apply one visibility constant or one enabled flag to every view
 * in a bound list. The list index each setter receives is ignored, and a null value fails when
 * unboxed.
 */
package fr.obrerex.common.tools;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;

public final class ButterKnifeUtils {

  private ButterKnifeUtils() {
    throw new UnsupportedOperationException();
  }

  public static ButterKnife.Setter<View, Integer> getVisibilitySetter() {
    return new ButterKnife.Setter<View, Integer>() {
      @Override
      public void set(@NonNull final View view, final Integer value, final int index) {
        view.setVisibility(value);
      }
    };
  }

  public static ButterKnife.Setter<View, Boolean> getEnableSetter() {
    return new ButterKnife.Setter<View, Boolean>() {
      @Override
      public void set(@NonNull final View view, final Boolean value, final int index) {
        view.setEnabled(value);
      }
    };
  }
}
