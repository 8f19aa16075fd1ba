/*
 * Declares getter and setter pairs for a stored interstitial. It has string fields for id, image,
 * position and region, two boolean flags, and start and end Dates. It also refers to a link object
 * and a trigger object.
 */
package io.realm;

import fr.obrerex.fnactickets.models.realm.RealmInterstitialLink;
import fr.obrerex.fnactickets.models.realm.RealmInterstitialTrigger;

import java.util.Date;

public interface fr_obrerex_fnactickets_models_realm_RealmInterstitialRealmProxyInterface {
    /**
     * Link and trigger use the related model classes as their types, so these accessors pass whole
     * objects rather than plain values.
     */
    public RealmInterstitialLink realmGet$mLink();
    public void realmSet$mLink(RealmInterstitialLink value);
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public String realmGet$mImage();
    public void realmSet$mImage(String value);
    public boolean realmGet$mIsInterstitial();
    public void realmSet$mIsInterstitial(boolean value);
    public String realmGet$mPosition();
    public void realmSet$mPosition(String value);
    public String realmGet$mRegion();
    public void realmSet$mRegion(String value);
    /**
     * Here the trigger target is a boolean, while the trigger type's own target is an int.
     */
    public boolean realmGet$mTriggerTarget();
    public void realmSet$mTriggerTarget(boolean value);
    public RealmInterstitialTrigger realmGet$mTrigger();
    public void realmSet$mTrigger(RealmInterstitialTrigger value);
    public Date realmGet$mStartDate();
    public void realmSet$mStartDate(Date value);
    public Date realmGet$mEndDate();
    public void realmSet$mEndDate(Date value);
}
