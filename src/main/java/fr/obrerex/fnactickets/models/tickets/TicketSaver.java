/*
 * Receives the outcome of one ticket download, writes the response body into a file that the given
 * store creates under the key's file name, and reports the result as a VaultEntry. Success reports
 * READY with the file's absolute path. A failure to create or write the file, or a download error,
 * reports ERROR with no path. The listener is held weakly, so reports are silently dropped once it
 * has been collected.
 */
package fr.obrerex.fnactickets.models.tickets;

import android.util.Log;

import fr.obrerex.fnactickets.interfaces.IDigitalTicketDownloadListener;
import fr.obrerex.fnactickets.models.tickets.stores.FileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

public class TicketSaver implements IDigitalTicketDownloadListener {

    private static final String TAG = TicketSaver.class.getName();

    private final TicketKey mTicketKey;
    /**
     * A weak reference does not keep the listener reachable; a null reference or a collected
     * target disables reporting.
     */
    private final WeakReference<VaultEntryUpdateListener> mTicketEntryUpdateListener;
    private final FileStore mStore;

    public TicketSaver(TicketKey ticketKey, FileStore store, WeakReference<VaultEntryUpdateListener> ticketEntryUpdateListenerWeakReference) {
        mTicketKey = ticketKey;
        mStore = store;
        mTicketEntryUpdateListener = ticketEntryUpdateListenerWeakReference;
    }

    @Override
    public void onError() {
        callListener(VaultEntryState.ERROR, null);
    }

    @Override
    public void onContentIsReady(String ticketNumber, String transactionNumber, ResponseBody body) {
        // A null file from the store is handled like a download error.
        File file = mStore.createFile(mTicketKey.getFileName());
        if (file == null) {
            onError();
            return;
        }
        if (writeResponseBodyToDisk(body, file)) {
            callListener(VaultEntryState.READY, file.getAbsolutePath());
        } else {
            // Removes the partially written file before reporting the error.
            file.delete();
            onError();
        }
    }

    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4096-byte chunks; contentLength may be -1 when unknown and is used
                // only for the debug log.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "File download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    private void callListener(VaultEntryState state, String filePath) {
        VaultEntryUpdateListener updateListener;
        // The assignment inside the condition fetches the referent once, so a second get cannot
        // return null after the check.
        if (mTicketEntryUpdateListener != null && (updateListener = mTicketEntryUpdateListener.get()) != null) {
            VaultEntry vaultEntry = new VaultEntry(state, filePath);
            updateListener.onVaultEntryStateChange(mTicketKey, vaultEntry);
        }
    }
}
