package fr.obrerex.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public final class UiUtils {

  private UiUtils() {
    throw new UnsupportedOperationException();
  }

  /**
   * Many callers run from network callbacks with getContext(), which is null once the fragment is
   * detached: nothing is shown then.
   */
  public static void toast(@Nullable final Context context, @StringRes final int messageRes) {
    if (context != null) {
      Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Same as toast(Context, int) for a text already at hand, e.g. a server error message. A null or
   * empty message shows nothing.
   */
  public static void toast(@Nullable final Context context, @Nullable final String message) {
    if (context != null && !StringUtils.isNullOrEmpty(message)) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Hides the soft keyboard of the activity's focused view, or of its window when nothing has focus.
   */
  public static void hideKeyboard(@Nullable final Activity activity) {
    if (activity == null) {
      return;
    }
    View view = activity.getCurrentFocus();
    if (view == null && activity.getWindow() != null) {
      view = activity.getWindow().getDecorView();
    }
    if (view != null) {
      hideKeyboard(activity, view);
    }
  }

  public static void hideKeyboard(@Nullable final Context context, @Nullable final View view) {
    final InputMethodManager imm = getInputMethodManager(context);
    if (imm != null && view != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void showKeyboard(@Nullable final Context context, @Nullable final View view) {
    final InputMethodManager imm = getInputMethodManager(context);
    if (imm != null && view != null) {
      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /**
   * Sets this window's brightness to the maximum (e.g. while a barcode is shown); it falls back to
   * the user's setting when the activity goes away.
   */
  public static void setFullBrightness(final Activity activity) {
    final Window window = activity.getWindow();
    if (window != null) {
      final WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
      window.setAttributes(attributes);
    }
  }

  /**
   * Uses the system display metrics, so no Context is needed.
   */
  public static int dpToPx(final int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  @Nullable
  private static InputMethodManager getInputMethodManager(@Nullable final Context context) {
    return (context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
  }

}
