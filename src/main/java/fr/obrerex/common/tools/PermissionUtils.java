/*
 * Runtime-permission helpers for BaseActivity and BaseFragment. When isMarshmallow() is true they
 * can toast a rationale, then start the request; the answer arrives through the permission result
 * callback carrying the given requestCode.
 */
package fr.obrerex.common.tools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.fragments.BaseFragment;

public final class PermissionUtils {

  private PermissionUtils() {
    throw new UnsupportedOperationException();
  }

  /**
   * True means a request was started and the caller should wait for the result callback; false
   * means no runtime request was made. Only the first permission decides whether the rationale
   * toast shows, so an empty array throws there when a rationale resource is given.
   */
  public static boolean askForMPermissions(final BaseActivity activity, final int requestCode, final int rationaleStringRes, final String... permissions) {
    boolean promptPermission = false;
    if (activity.isMarshmallow()) {
      promptPermission = true;
      if (rationaleStringRes > 0 && activity.shouldShowRequestPermissionRationale(permissions[0])) {
        UiUtils.toast(activity, rationaleStringRes);
      }
      ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
    return promptPermission;
  }

  public static boolean askForMPermissionsFragment(final BaseFragment fragment, final int requestCode, final int rationaleStringRes, final String... permissions) {
    boolean promptPermission = false;
    if (fragment.isMarshmallow()) {
      promptPermission = true;
      if (rationaleStringRes > 0 && fragment.shouldShowRequestPermissionRationale(permissions[0])) {
        UiUtils.toast(fragment.getContext(), rationaleStringRes);
      }
      fragment.requestPermissions(permissions, requestCode);
    }
    return promptPermission;
  }


  /**
   * Every permission must be granted; an empty list returns true.
   */
  public static boolean hasPermission(final Activity activity, final String... permissions) {
    boolean hasAllTheNeededPermissions = true;
    for (final String permission : permissions) {
      hasAllTheNeededPermissions &= (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
    }
    return hasAllTheNeededPermissions;
  }

}
