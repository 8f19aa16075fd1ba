/*
 * Holds one found artist or venue alert and exposes it through IFoundAlert. FoundAlertConvertor
 * builds artist alerts with a null location and isVenue false, and venue alerts with isVenue true.
 */
package fr.obrerex.fnactickets.models;

import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;

import java.io.Serializable;

class FoundAlert implements IFoundAlert, Serializable {

    /**
     * These fields are set only in the constructor and have no setters.
     */
    private boolean mIsVenue;
    private String mImageUrl;
    private String mName;
    private String mCode;
    private String mLocation;

    public FoundAlert(String imageUrl, String name, String code, String location, boolean isVenue) {
        mImageUrl = imageUrl;
        mName = name;
        mCode = code;
        mLocation = location;
        mIsVenue = isVenue;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isVenue() {
        return mIsVenue;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }
}
