/*
 * Sends screen views and click events to Google Analytics through a tracker built in init. init
 * must run before either send method, since both use the tracker it creates.
 */
package fr.obrerex.common.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import fr.tm.fnac.R;

public class GoogleTracker  implements AnalyticsTracker {
  private static final String TAG = GoogleTracker.class.getSimpleName();
  
  private Tracker mTracker;
  
  @Override
  public void init(Context context) {
    // Create the tracker from the configured analytics id.
    GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
    mTracker = analytics.newTracker(context.getString(R.string.google_analytics_id));
  }
  
  @Override
  public void sendViewEvent(String screenName) {
    Log.d(TAG, "Setting screen name: " + screenName);
    // Every screen name gets the fixed "Image~" prefix, so "page_home" is reported as
    // "Image~page_home".
    mTracker.setScreenName("Image~" + screenName);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }
  
  @Override
  public void sendClickEvent(String clickKey, String label) {
    Log.i(TAG, "Launch hit click key: " + clickKey + " label :"+label);
  
    // Each click becomes an event whose category is the click key and whose action is always
    // "CLICK".
    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                                              .setCategory(clickKey)
                                              .setAction("CLICK");
    // A null or empty label leaves the event with no label, rather than an empty one.
    if (!TextUtils.isEmpty(label)) {
      eventBuilder.setLabel(label);
    }
    
    mTracker.send(eventBuilder.build());
  }
}
