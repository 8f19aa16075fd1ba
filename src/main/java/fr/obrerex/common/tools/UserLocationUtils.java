package fr.obrerex.common.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import fr.obrerex.fnactickets.models.Location;

public final class UserLocationUtils {

  private static final String TAG = UserLocationUtils.class.getSimpleName();

  /**
   * Looked up in this order; the most recent fix wins, and on equal times the earlier provider.
   */
  private static final String[] PROVIDERS = {
    LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER
  };

  private UserLocationUtils() {
    throw new UnsupportedOperationException();
  }

  /**
   * The best last known fix of the device. Null without a location permission, without a fix, or
   * with a null activity; callers then fall back to a typed place.
   */
  @Nullable
  public static Location getUserLocation(@Nullable final Activity activity) {
    if (activity == null
      || !(isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
      || isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION))) {
      return null;
    }
    final LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    if (locationManager == null) {
      return null;
    }
    android.location.Location best = null;
    for (final String provider : PROVIDERS) {
      try {
        final android.location.Location fix = locationManager.getLastKnownLocation(provider);
        if (fix != null && (best == null || fix.getTime() > best.getTime())) {
          best = fix;
        }
      } catch (final SecurityException | IllegalArgumentException e) {
        // Coarse permission only (no GPS), or a provider this device does not have.
        Log.d(TAG, "No last known location from " + provider, e);
      }
    }
    if (best == null) {
      return null;
    }
    final Location location = new Location();
    location.setLatitude(best.getLatitude());
    location.setLongitude(best.getLongitude());
    return location;
  }

  private static boolean isGranted(final Context context, final String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

}
