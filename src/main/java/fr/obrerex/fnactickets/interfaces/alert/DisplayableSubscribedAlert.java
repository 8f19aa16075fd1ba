/*
 * Copies an ISubscribedAlert into display values: the code, name and image URL are read once in
 * the constructor, and the news count is turned into localized plural text then. Because the
 * getters only return these stored fields, later changes to the alert do not show up here.
 */
package fr.obrerex.fnactickets.interfaces.alert;

import android.content.Context;

import fr.obrerex.fnactickets.R;

public class DisplayableSubscribedAlert {

    private String mId;
    private String mName;
    private String mNumberOfNews;
    private String mImageUrl;

    public DisplayableSubscribedAlert(Context context, ISubscribedAlert alert) {
        mId = alert.getCode();
        mName = alert.getName();
        mNumberOfNews = formatNumberOfNews(context, alert.getNumberOfNews());
        mImageUrl = alert.getFeaturedImageUrl();
    }

    /**
     * getQuantityString picks the plural form from number and also substitutes number into the
     * text, so a count of 3 yields the plural form containing 3.
     */
    private String formatNumberOfNews(Context context, int number) {
        return context.getResources().getQuantityString(R.plurals.notification_number_news, number, number);
    }

    public String getTitle() {
        return mName;
    }

    public String getDescription() {
        return mNumberOfNews;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getId() {
        return mId;
    }

}
