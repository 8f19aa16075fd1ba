/*
 * Binds a client to the vault service and forwards connection changes to a weakly held listener.
 * Once connected, getEntry builds a ticket key from its parts and asks the service for the entry;
 * before connection, or after unbind, it returns null instead. Binding uses the sync intent, which
 * carries no delete extra.
 */
package fr.obrerex.fnactickets.models.tickets;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import fr.obrerex.fnactickets.models.TicketType;

import java.lang.ref.WeakReference;

public class VaultServiceConnector implements ServiceConnection {

    private boolean mBound = false;
    private VaultService.VaultBinder mVaultBinder;
    private TicketKeyFactory mTicketKeyFactory = new TicketKeyFactory();
    private WeakReference<ServiceConnectionListener> mConnectionListener;

    public VaultServiceConnector(WeakReference<ServiceConnectionListener> weakReference) {
        mConnectionListener = weakReference;
    }

    public void bind(Context context) {
        Intent intent = VaultService.createSyncIntent(context);
        // BIND_AUTO_CREATE creates the service if needed; binding does not call onStartCommand, so
        // this call starts no sync.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        // Cleared before unbinding because onServiceDisconnected is not called for a voluntary
        // unbind.
        mBound = false;
        context.unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        mBound = true;
        // The cast holds because the service returns its VaultBinder from onBind in the same
        // process.
        mVaultBinder = (VaultService.VaultBinder) service;
        if(mConnectionListener != null) {
            ServiceConnectionListener listener = mConnectionListener.get();
            if(listener != null) {
                listener.onServiceConnected();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        mBound = false;
        ServiceConnectionListener listener = mConnectionListener.get();
        if(listener != null) {
            listener.onServiceDisconnected();
        }
    }

    public boolean isConnected() {
        return mBound;
    }

    public VaultEntry getEntry(String transactionNumber, String ticketNumber, TicketType ticketType, WeakReference<VaultListener> listener) {
        if (!isConnected()) {
            return null;
        }
        TicketKey ticketKey = mTicketKeyFactory.createTicketKey(transactionNumber, ticketNumber, ticketType);
        return mVaultBinder.getService().getEntry(ticketKey, listener);
    }

    public interface ServiceConnectionListener {
        void onServiceConnected();
        void onServiceDisconnected();
    }
}
