/*
 * Places the store in a private app directory from Context.getDir, which creates that directory if
 * needed.
 */
package fr.obrerex.fnactickets.models.tickets.stores;

import android.content.Context;

public class InternalStore extends AbstractStore {

	public InternalStore(Context context, String directoryName) {
		mDirectory = context.getDir(directoryName, Context.MODE_PRIVATE);
	}

}
