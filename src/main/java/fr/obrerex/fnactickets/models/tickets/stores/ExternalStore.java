/*
 * Places the store in a named subdirectory of the app's external cache directory.
 */
package fr.obrerex.fnactickets.models.tickets.stores;

import android.content.Context;

import java.io.File;

public class ExternalStore extends AbstractStore {

	public ExternalStore(Context context, String directoryName) {
		mDirectory = new File(context.getExternalCacheDir() + File.separator + directoryName);
	}

}
