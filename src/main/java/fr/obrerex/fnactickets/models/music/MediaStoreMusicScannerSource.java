/*
 * Collects the artist names stored in the device's external audio media through a ContentResolver
 * and hands them to a weakly held listener. The query runs synchronously on the calling thread and
 * sorts the names in ascending order. The cursor is closed before the listener is called. If the
 * query returns null, the listener still receives an empty list.
 */
package fr.obrerex.fnactickets.models.music;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import fr.obrerex.fnactickets.interfaces.scanner.IMusicScannerSource;
import fr.obrerex.fnactickets.interfaces.scanner.IMusicScannerSourceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreMusicScannerSource implements IMusicScannerSource {
    private ContentResolver mContentResolver;

    public MediaStoreMusicScannerSource(ContentResolver contentResolver) {
        mContentResolver = contentResolver;
    }

    @Override
    public void scanMusic(WeakReference<IMusicScannerSourceListener> listener) {
        List<String> fetchedArtists = new ArrayList<>();

        Cursor artistCursor = getArtistCursor();
        fillListWithCursorData(fetchedArtists, artistCursor);
        // Closes the cursor as soon as its rows are copied, because the list, not the cursor, is
        // what is passed on.
        if (artistCursor != null) {
            artistCursor.close();
        }

        callbackListener(listener, fetchedArtists);
    }

    private void callbackListener(WeakReference<IMusicScannerSourceListener> listener, List<String> fetchedArtists) {
        // A null reference, or a listener that has already been garbage-collected, means the
        // fetched list is simply discarded.
        if(listener != null) {
            IMusicScannerSourceListener musicScannerSourceListener = listener.get();
            if(musicScannerSourceListener != null)
            musicScannerSourceListener.onScanSourceFinished(fetchedArtists);
        }
    }

    private void fillListWithCursorData(List<String> artistsList, Cursor artistCursor) {
        if(artistCursor != null) {
            // On an empty cursor, isAfterLast is already true after moveToFirst, so the loop adds
            // nothing.
            artistCursor.moveToFirst();
            while (!artistCursor.isAfterLast()) {
                // A row's artist value can be null, so the list may contain nulls; MusicScanner
                // skips them.
                String artist = artistCursor.getString(artistCursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
                artistsList.add(artist);
                artistCursor.moveToNext();
            }
        }
    }

    private Cursor getArtistCursor() {
        String[] projection = {MediaStore.Audio.Artists.ARTIST};
        String selection = "";
        String[] selectionArgs = {};
        // Results come back sorted alphabetically by artist name; no other filtering is applied
        // here.
        String sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";

        return mContentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }
}
