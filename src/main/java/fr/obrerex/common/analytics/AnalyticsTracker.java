/*
 * Contract for a backend that receives named screen views and labelled click events.
 */
package fr.obrerex.common.analytics;

import android.content.Context;

public interface AnalyticsTracker {
  void init(Context context);

  void sendViewEvent(String screenName);

  void sendClickEvent(String clickKey, String label);
}
