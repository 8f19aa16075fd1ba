/*
 * Application start-up in a fixed order: it makes sure a device UUID exists, initialises Realm,
 * and turns WebView remote debugging on only for debuggable builds. It then builds the Marketing
 * Cloud configuration from string resources and starts that SDK.
 */
package fr.obrerex.fnactickets;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

import fr.obrerex.common.BaseApplication;
import fr.obrerex.fnactickets.models.DataContainer;

import io.realm.Realm;

/**
 * Silences the lint check that asks for Timber, since this class logs through android.util.Log.
 */
@SuppressLint("LogNotTimber")
public class TicketsApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // L'identite est creee s'il n'y a pas de DeviceUuid.
        DataContainer dataContainer = DataContainer.INSTANCE;
        // A UUID is created only when none is returned, so an existing identity is never replaced
        // here.
        if (dataContainer.getDeviceUuid() == null) {
            dataContainer.setDeviceUuid();
        }

        // Initialisation de Realm avec le contexte de l'application.
        Realm.init(this);

        // Configuration du Webview pour le debug dans Chrome
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Turns on WebView debugging for debuggable builds only. The call is only available
            // from KitKat onwards.
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Every credential and endpoint comes from string resources, and notifications use the
        // launcher foreground icon; both analytics switches are on.
        MarketingCloudConfig config = MarketingCloudConfig.builder()
                .setApplicationId(getString(R.string.marketing_cloud_app_id))
                .setAccessToken(getString(R.string.marketing_cloud_access_token))
                .setMarketingCloudServerUrl(getString(R.string.marketing_cloud_endpoint))
                .setMid(getString(R.string.marketing_cloud_mid))
                .setSenderId(getString(R.string.gcm_sender_id))
                .setNotificationCustomizationOptions(NotificationCustomizationOptions.create(R.drawable.ic_launcher_foreground))
                .setAnalyticsEnabled(true)
                .setPiAnalyticsEnabled(true)
                .build(this);

        // The callback receives the initialisation status and writes a debug log.
        MarketingCloudSdk.init(this, config, (InitializationStatus status) ->
                Log.d(TicketsApplication.class.getSimpleName(), "MarketingCloudSdk initialisation succeed."));

        // Called right after init, so SDK output is at DEBUG level whatever build this is.
        MarketingCloudSdk.setLogLevel(Log.DEBUG);
    }
}
