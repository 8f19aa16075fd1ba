/*
 * Builds and fires dial, share, view and explicit-class intents. Before each startActivity it asks
 * the PackageManager whether any activity resolves the intent, so nothing is launched when no
 * installed app handles it. The boolean-returning methods report whether an activity was started,
 * and the store helpers build a store URL and delegate to sendViewIntent.
 */
package fr.obrerex.common.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;

import java.util.List;

public final class IntentUtils {

  private IntentUtils() {
    throw new UnsupportedOperationException();
  }

  /**
   * Only activities that match the default category count, since those are the ones an implicit
   * startActivity can reach.
   */
  public static boolean isIntentAvailable(final Context context, final Intent intent) {
    final PackageManager packageManager = context.getPackageManager();
    final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    return !list.isEmpty();
  }

  /**
   * Opens the dialer with the number prefilled rather than placing the call. Nothing happens when
   * no dialer resolves.
   */
  public static void sendDialIntent(final Context context, final String numPhone) {
    final Intent intent = new Intent();
    intent.setAction(Intent.ACTION_DIAL);
    // The number is appended as given after the tel: scheme, with no formatting or encoding.
    intent.setData(Uri.parse("tel:" + numPhone));
    if (isIntentAvailable(context, intent)) {
      context.startActivity(intent);
    }
  }

  public static boolean shareText(final Context context, @StringRes final int textRes, @StringRes final int shareTextRes) {
    return shareText(context, context.getString(textRes), context.getString(shareTextRes));
  }

  public static boolean shareText(final Context context, final String text, final String shareText) {
    boolean result = false;
    // Null or empty text returns false without building an intent.
    if (!StringUtils.isNullOrEmpty(text)) {
      final Bundle bundle = new Bundle();
      bundle.putString(Intent.EXTRA_TEXT, text);
      result = share(context, "text/plain", bundle, shareText);
    }
    return result;
  }

  public static boolean share(final Context context, final String type, final Bundle extras, final String popupTitle) {
    boolean result = false;
    // Null extras return false.
    if (extras != null) {
      final Intent myIntent = new Intent(Intent.ACTION_SEND);
      myIntent.putExtras(extras);
      myIntent.setType(type);
      if (isIntentAvailable(context, myIntent)) {
        // Wraps the intent in a chooser titled popupTitle, so the user picks the target app each
        // time.
        context.startActivity(Intent.createChooser(myIntent, popupTitle));
        result = true;
      }
    }
    return result;
  }

  public static boolean sendViewIntent(final Context context, final String url) {
    boolean result = false;
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    if (isIntentAvailable(context, intent)) {
      context.startActivity(intent);
      result = true;
    }
    return result;
  }

  public static boolean sendClassIntent(final Context context, final Class<?> className) {
    boolean result = false;
    final Intent intent = new Intent(context, className);
    if (isIntentAvailable(context, intent)) {
      context.startActivity(intent);
      result = true;
    }
    return result;
  }

  public static void marketplaceTask(final Context context) throws Exception {
    // Uses this app's own package name.
    marketplaceTask(context, context.getPackageName());
  }

  public static void marketplaceTask(final Context context, final String packageName) throws Exception {
    final StringBuilder url = new StringBuilder();
    // Devices whose manufacturer string equals the one compared here get a web store link; all
    // others get a market: details URI. The boolean from sendViewIntent is discarded.
    if (!"Amazon".equals(Build.MANUFACTURER)) {
      url.append("market://details?id=");
      url.append(packageName);
    } else {
      url.append("http://www.amazon.com/gp/mas/dl/android?p=");
      url.append(packageName);
    }
    sendViewIntent(context, url.toString());
  }

}
