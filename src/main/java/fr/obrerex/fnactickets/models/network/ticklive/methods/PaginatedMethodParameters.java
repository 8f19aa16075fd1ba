/*
 * Request body holding a page number and an optional position, serialized under the keys page,
 * longitude and latitude.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class PaginatedMethodParameters implements ITickLiveMethodParameters {

	@SerializedName("page")
	private int mPage;

	/**
	 * Boxed Double so the coordinates can stay null when no location is given, instead of
	 * defaulting to 0.0.
	 */
	@SerializedName("longitude")
	private Double mLongitude;

	@SerializedName("latitude")
	private Double mLatitude;

	public PaginatedMethodParameters(int page) {
		mPage = page;
	}
	
	public PaginatedMethodParameters(int page, Location location) {
		mPage = page;
		// A null location leaves both coordinates null, the same result as the page-only
		// constructor.
		if (location != null) {
			mLongitude = location.getLongitude();
			mLatitude = location.getLatitude();
		}
	}

}
