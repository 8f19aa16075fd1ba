package fr.obrerex.common.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;

public final class ConnectivityChecker {

  private ConnectivityChecker() {
    throw new UnsupportedOperationException();
  }

  /**
   * True when at least one network (any type) is connected. Needs ACCESS_NETWORK_STATE. A null
   * context counts as offline.
   */
  public static boolean isConnected(@Nullable final Context context) {
    if (context == null) {
      return false;
    }
    final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    }
    final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

}
