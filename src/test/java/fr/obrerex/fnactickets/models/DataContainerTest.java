/*
 * Checks that the DataContainer singleton gets its authentication token, user profile and
 * favourites back after its in-memory fields are wiped and the application starts again, and that
 * a cleared token stays cleared across such a restart.
 */
package fr.obrerex.fnactickets.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataContainerTest {

    /**
     * The same singleton the app uses, so what this test writes is seen by other tests in the run.
     */
    private final DataContainer mData = DataContainer.INSTANCE;

    @Test
    public void tokenUserAndFavouritesAreKeptAcrossARestart() throws Exception {
        // Gson maps the JSON key prenom onto the field getFirstName returns.
        UserInformation user = new Gson().fromJson("{\"prenom\":\"Jeanne\"}", UserInformation.class);
        mData.setAuthenticationToken("token-1");
        mData.saveUserInformation(user);
        mData.setFavoritesConfiguration(new FavoritesConfiguration(Arrays.asList("E1", "E2")));

        restart();

        assertTrue(mData.hasAuthenticatedUser());
        assertEquals("token-1", mData.getAuthenticationToken());
        assertEquals("Jeanne", mData.getUserInformation().getFirstName());
        assertTrue(mData.isFavorite("E2"));

        // A logout clears the token for the next start too.
        mData.setAuthenticationToken(null);
        restart();
        assertFalse(mData.hasAuthenticatedUser());
    }

    /** A new process: the singleton's in-memory copies are gone, the Paper store stays. */
    private void restart() throws IllegalAccessException {
        for (Field field : DataContainer.class.getDeclaredFields()) {
            // Primitive fields are left alone because set cannot put null in them; static ones,
            // INSTANCE among them, are kept so mData still names the singleton.
            if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(mData, null);
            }
        }
        // Running the application's onCreate again is what has to reload the fields from storage.
        RuntimeEnvironment.getApplication().onCreate();
    }
}
