/*
 * Android service that owns one vault and one Realm instance for its lifetime. Started intents run
 * a sync or, with the delete extra, wipe the vault on a new background thread; bound clients reach
 * the same vault through the binder to look up entries. The Realm opened in onCreate is closed in
 * onDestroy.
 */
package fr.obrerex.fnactickets.models.tickets;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import fr.obrerex.fnactickets.models.RealmGuardian;

import io.realm.Realm;

import java.lang.ref.WeakReference;

public class VaultService extends Service {

    /**
     * Boolean extra; when it is absent the intent means sync.
     */
    private static final String EXTRA_DELETE_VAULT = "EXTRA_DELETE_VAULT";

    private VaultBinder mVaultBinder = new VaultBinder();
    private Vault mVault;
    private Realm mRealm;

    public static Intent createSyncIntent(Context context) {
        return new Intent(context, VaultService.class);
    }

    public static Intent createDeleteIntent(Context context) {
        Intent intent = new Intent(context, VaultService.class);
        intent.putExtra(EXTRA_DELETE_VAULT, true);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        mRealm = RealmGuardian.getRealm();
        mVault = new Vault(context, mRealm);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent carries no command, so nothing runs.
        if(intent == null) {
            return START_NOT_STICKY;
        }

        // Each start command gets its own thread, so a sync and a delete can run at the same time.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean deleteVault = intent.getBooleanExtra(EXTRA_DELETE_VAULT, false);

                if (deleteVault) {
                    mVault.deleteVault();
                    // Only a delete stops the service; after a sync it keeps running.
                    stopSelf();
                } else {
                    mVault.syncTickets();
                }

            }
        });
        thread.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mVaultBinder;
    }

    public class VaultBinder extends Binder {
        VaultService getService() {
            return VaultService.this;
        }
    }

    /**
     * Returns null until onCreate has built the vault.
     */
    public VaultEntry getEntry(TicketKey key, WeakReference<VaultListener> listener) {
        return mVault != null ? mVault.getEntry(key, listener) : null;
    }
}
