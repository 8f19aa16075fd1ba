/*
 * Keeps an in-memory map from ticket key to download state and file path, backed by two file
 * stores: e-tickets in external storage and mobile tickets in internal storage. Syncing first
 * registers files already on disk as READY, then asks the network layer for the current ticket
 * list and drops entries and files that are absent from it. Lookups through getEntry start a
 * download for missing or failed entries and record a weak listener per key. TicketSaver reports
 * back through onVaultEntryStateChange, which notifies that listener and stores the new entry.
 */
package fr.obrerex.fnactickets.models.tickets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import fr.obrerex.fnactickets.models.TicketType;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmTicketNumber;
import fr.obrerex.fnactickets.models.tickets.stores.ExternalStore;
import fr.obrerex.fnactickets.models.tickets.stores.FileStore;
import fr.obrerex.fnactickets.models.tickets.stores.InternalStore;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Vault implements VaultEntryUpdateListener, ITaskCallback<TickLiveResponse> {

    private static final String FNAC_TICKET_FOLDER_NAME = "FnacTickets";
    private FileStore mEFileStore;
    private FileStore mMFileStore;
    /**
     * Wrapped with Collections.synchronizedMap so that single put, get and remove calls are
     * serialized; iterating the key set is not.
     */
    private Map<TicketKey, VaultEntry> mVaultEntries;
    /**
     * One listener per key; a later lookup for the same key replaces the earlier listener.
     */
    private Map<TicketKey, WeakReference<VaultListener>> mVaultEntryListeners;
    private TicketKeyFactory mFactory = new TicketKeyFactory();
    /**
     * Keeps each TicketSaver referenced by its key until the vault is deleted; a new download for
     * the same key replaces it.
     */
    private Map<TicketKey, TicketSaver> mSavers = new ArrayMap<>();
    private Realm mRealm;


    public Vault(Context context, Realm realm) {
        mVaultEntries = Collections.synchronizedMap(new HashMap<TicketKey, VaultEntry>());
        mVaultEntryListeners = Collections.synchronizedMap(new HashMap<TicketKey, WeakReference<VaultListener>>());
        mRealm = realm;
        mEFileStore = new ExternalStore(context, FNAC_TICKET_FOLDER_NAME);
        mMFileStore = new InternalStore(context, FNAC_TICKET_FOLDER_NAME);
    }

    public synchronized VaultEntry getEntry(TicketKey key, WeakReference<VaultListener> listener) {
        return getVaultEntry(key, mVaultEntries, listener);
    }

    private <T extends TicketKey> VaultEntry getVaultEntry(T ticketKey, Map<T, VaultEntry> vaultEntries, WeakReference<VaultListener> listener) {
        VaultEntry entry = vaultEntries.get(ticketKey);
        // An unknown key is treated like a failed one, so the first lookup triggers a download.
        if (entry == null) {
            entry = new VaultEntry(VaultEntryState.ERROR, null);
        }

        switch (entry.getVaultEntryState()) {
            case ERROR:
                mVaultEntryListeners.put(ticketKey, listener);
                // Example: the first lookup of a key stores DOWNLOADING, starts the download and
                // returns that DOWNLOADING entry; the caller learns the outcome through the
                // listener.
                entry = retryToDownload(ticketKey, vaultEntries);
                break;
            // A download is already in progress: only the listener is replaced and no second
            // request is made.
            case DOWNLOADING:
                mVaultEntryListeners.put(ticketKey, listener);
                break;
            // READY entries are returned as they are and no listener is recorded.
            default:
            case READY:
                break;
        }
        return entry;
    }

    @NonNull
    private <T extends TicketKey> VaultEntry retryToDownload(T ticketKey, Map<T, VaultEntry> vaultEntries) {
        VaultEntry entry;
        entry = new VaultEntry(VaultEntryState.DOWNLOADING, null);
        // The DOWNLOADING entry is stored before the request starts, so a later lookup for the
        // same key does not start a second download.
        vaultEntries.put(ticketKey, entry);
        FileStore store = getStoreForTicketEntry(ticketKey);
        downloadTicket(ticketKey, store);
        return entry;
    }

    @Override
    public void onVaultEntryStateChange(TicketKey ticketKey, VaultEntry vaultEntry) {
        updateEntry(ticketKey, vaultEntry);
    }

    /**
     * Notifies the listener before storing the entry; the listener stays registered after the
     * callback.
     */
    private synchronized void updateEntry(TicketKey ticketKey, VaultEntry vaultEntry) {
        WeakReference<VaultListener> listenerWeakReference = mVaultEntryListeners.get(ticketKey);
        if (listenerWeakReference != null) {
            VaultListener vaultListener = listenerWeakReference.get();
            if (vaultListener != null) {
                // ERROR goes to onVaultError; any other state, including READY, goes to
                // onVaultEntryDownloaded.
                if (vaultEntry.getVaultEntryState() == VaultEntryState.ERROR) {
                    vaultListener.onVaultError(ticketKey);
                } else {
                    vaultListener.onVaultEntryDownloaded(ticketKey, vaultEntry);
                }
            }
        }
        mVaultEntries.put(ticketKey, vaultEntry);
    }

    public synchronized void deleteVault() {
        // Clears the in-memory state first, then deletes the contents of both stores on disk.
        mVaultEntries.clear();
        mVaultEntryListeners.clear();
        mSavers.clear();
        mMFileStore.deleteStore();
        mEFileStore.deleteStore();
    }

    /**
     * Local files are loaded before the network request so that the comparison in updateVault sees
     * them.
     */
    public void syncTickets() {
        loadExistingTicket();
        updateTickets();
    }

    private void loadExistingTicket() {
        createTicketEntryFromFiles(mEFileStore.getFiles());
        createTicketEntryFromFiles(mMFileStore.getFiles());
    }

    private void createTicketEntryFromFiles(List<File> files) {
        for (File file : files) {
            String fileName = file.getName();
            TicketKey ticketKey = mFactory.createTicketKeyFromFileName(fileName);

            // Each file on disk becomes a READY entry pointing to its absolute path.
            mVaultEntries.put(ticketKey, new VaultEntry(VaultEntryState.READY, file.getAbsolutePath()));
        }
    }

    /**
     * Results arrive through onSuccess, onFailure or onAuthenticationError of this vault.
     */
    private void updateTickets() {
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        NetworkManager.INSTANCE.addTransactionsCall(tickLiveRequest);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(
                tickLiveRequest,
                mRealm,
                this
        );
    }

    @Override
    public void onSuccess(TickLiveResponse response) {
        // Only the ticket keys from the response are compared with the vault; the response itself
        // is not stored here.
        updateVault(createNewTicketKeys(response.getResponse().getResult()), mVaultEntries);
    }


    @Override
    public void onFailure(Throwable t) {
        //We do nothing if we can't get informations from the web service
    }

    @Override
    public void onAuthenticationError() {
    }

    private Set<TicketKey> createNewTicketKeys(List<RealmTicket> newTickets) {
        Set<TicketKey> newTicketKeys = new HashSet<>();
        if (newTickets != null) {
            for (RealmTicket realmTicket : newTickets) {
                // Only mobile tickets and e-tickets produce keys, one per ticket number of the
                // transaction.
                if (realmTicket.isMobileTicket() || realmTicket.isETicket()) {
                    for (RealmTicketNumber ticketNumber : realmTicket.getTicketNumbers()) {
                        TicketKey key = mFactory.createTicketKey(realmTicket.getTransactionReference(), ticketNumber.getNumber(), TicketType.getTypeFromRealTicket(realmTicket));
                        newTicketKeys.add(key);
                    }
                }
            }
        }
        return newTicketKeys;
    }


    /**
     * Keys in the vault but not in the new list are removed along with their files, and keys only
     * in the new list get no entry here; they are downloaded on first lookup. Example: vault {A,
     * B} and new {B, C} give common {B}, so A is deleted, B is kept and C waits for its first
     * getEntry.
     */
    private void updateVault(Set<TicketKey> newTicketKeys, Map<TicketKey, VaultEntry> vaultEntries) {
        // Copies the key set so the removals below do not touch the map's live view.
        Set<TicketKey> existingTicketKeys = new HashSet<>(vaultEntries.keySet());
        Set<TicketKey> commonTicketKeys = SetUtils.intersectSet(newTicketKeys, existingTicketKeys);
        existingTicketKeys.removeAll(commonTicketKeys);
        cleanStore(existingTicketKeys, vaultEntries);
        newTicketKeys.removeAll(commonTicketKeys);
    }

    private void cleanStore(Set<TicketKey> ticketKeysToDelete, Map<TicketKey, VaultEntry> vaultEntries) {
        for (TicketKey ticketKey : ticketKeysToDelete) {
            vaultEntries.remove(ticketKey);
            FileStore store = getStoreForTicketEntry(ticketKey);
            if (store != null) {
                // Only the file is deleted; a key of neither type has no store and is skipped.
                store.deleteFile(ticketKey.getFileName());
            }
        }
    }

    private FileStore getStoreForTicketEntry(TicketKey ticketKey) {
        FileStore store;
        if (ticketKey instanceof TicketKey.ETicketKey) {
            store = mEFileStore;
        } else if (ticketKey instanceof TicketKey.MTicketKey) {
            store = mMFileStore;
        } else {
            store = null;
        }
        return store;
    }

    private void downloadTicket(TicketKey key, FileStore store) {
        // The saver holds the vault weakly and reports back through onVaultEntryStateChange.
        TicketSaver saver = new TicketSaver(key, store, new WeakReference<VaultEntryUpdateListener>(this));
        mSavers.put(key, saver);
        NetworkManager.INSTANCE.downloadTicket(key.getTicketNumber(), key.getTransactionNumber(), key.getTicketType(), saver);
    }

}
