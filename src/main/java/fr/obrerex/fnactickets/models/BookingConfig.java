/*
 * Holds two URL strings, set by the constructor or by Gson from the JSON keys bolUrl and cmsUrl,
 * and exposes them read-only.
 */
package fr.obrerex.fnactickets.models;

import com.google.gson.annotations.SerializedName;

public class BookingConfig {
    @SerializedName("bolUrl") private String mBolUrl;
    @SerializedName("cmsUrl") private String mCmsUrl;

    public BookingConfig(String bolUrl, String cmsUrl) {
        this.mBolUrl = bolUrl;
        this.mCmsUrl = cmsUrl;
    }

    public String getBolUrl() {
        return mBolUrl;
    }

    public String getCmsUrl() {
        return mCmsUrl;
    }
}
