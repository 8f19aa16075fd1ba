/*
 * Request body naming one category code, which the constructor normalizes before Gson writes it
 * under the key code.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class EditCustomHomeCategoryParameters implements ITickLiveMethodParameters {

	@SerializedName("code")
	private String mCategoryId;
	
	public EditCustomHomeCategoryParameters(String categoryId) {
		// When isNewFormat accepts the id, the first entry of the list getParent returns is sent
		// instead, so that list must not be empty or get(0) throws; other ids are sent unchanged.
		if (EventCategoryUtils.isNewFormat(categoryId)) {
			mCategoryId = EventCategoryUtils.getParent(categoryId).get(0);
		} else {
			mCategoryId = categoryId;
		}
	}
}
