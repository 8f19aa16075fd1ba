/*
 * Runs a Spotify artist fetch and then a music scan against the local backend, idling the main
 * looper until each asynchronous answer arrives. The fetch's callback collects the artist names
 * and the source it reports; those names go to a MusicScanner reading the device's media store
 * through the content resolver, whose listener records which outcome it reached. The test then
 * waits until Realm holds scanned artists and checks that one expected catalogue code is among
 * them.
 */
package fr.obrerex.fnactickets.models.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.obrerex.fnactickets.interfaces.scanner.IArtistsCallback;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmScannedArtist;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.MusicNetworkManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The music scan: the Spotify artists, merged with the device's, matched by PLAYLIST and saved. */
@RunWith(RobolectricTestRunner.class)
public class MusicScannerTest {

    /** Held weakly by the program: the test keeps them. */
    private IArtistsCallback mCallback;
    private MusicScanner mScanner;
    private IMusicScannerListener mListener;

    @Test
    public void spotifyArtistsAreMatchedAgainstTheCatalogueAndSaved() {
        LocalBackend.start();
        DataContainer.INSTANCE.setSpotifyToken("spotify-token");
        List<String> artists = new ArrayList<>();
        AtomicReference<ArtistsSource> finished = new AtomicReference<>();
        mCallback = new IArtistsCallback() {
            @Override
            public void onGetArtistsFinished(ArtistsSource artistsSource) {
                finished.set(artistsSource);
            }

            @Override
            public void onFailure(Throwable cause) {
                // Thrown on the main looper while the test idles, so a failed fetch fails the
                // test.
                throw new AssertionError(cause);
            }

            @Override
            public void onReceivedArtists(List<String> artistsStr) {
                artists.addAll(artistsStr);
            }
        };
        // Only a weak reference is passed, so the callback stays reachable through the mCallback
        // field until the answer arrives.
        MusicNetworkManager.INSTANCE.getSpotifyArtists(new WeakReference<>(mCallback));
        // await idles until onGetArtistsFinished has stored a source; the names from
        // onReceivedArtists have been added by then.
        assertEquals(ArtistsSource.SPOTIFY, LocalBackend.await(finished));
        assertTrue(artists.contains("Lou Perrin"));

        Realm realm = RealmGuardian.getRealm();
        AtomicReference<String> outcome = new AtomicReference<>();
        mListener = new IMusicScannerListener() {
            @Override
            public void onScanning() {
            }

            @Override
            public void onFoundArtists() {
                outcome.set("found");
            }

            @Override
            public void onFoundNothing() {
                outcome.set("nothing");
            }

            @Override
            public void onError() {
                outcome.set("error");
            }
        };
        // The scanner writes its matches into the Realm passed here, which is the one read back
        // below.
        mScanner = new MusicScanner(new MediaStoreMusicScannerSource(RuntimeEnvironment.getApplication().getContentResolver()), realm);
        mScanner.addListener(mListener);
        mScanner.scanMusic(artists);

        assertEquals("found", LocalBackend.await(outcome));
        // The saved artists are awaited separately, because the listener can report them before
        // the Realm write is visible.
        LocalBackend.idleUntil(() -> !RealmGuardian.getAllRealmObjects(realm, RealmScannedArtist.class).isEmpty());
        List<String> codes = new ArrayList<>();
        for (RealmScannedArtist artist : RealmGuardian.getAllRealmObjects(realm, RealmScannedArtist.class)) {
            codes.add(artist.getArtistCode());
        }
        // Lou Perrin is the catalogue's ART01.
        assertTrue(codes.toString(), codes.contains("ART01"));
        // The Realm opened above is closed so it does not stay open after the test.
        realm.close();
    }
}
