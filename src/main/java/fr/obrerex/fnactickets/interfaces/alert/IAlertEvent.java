/*
 * Parcelable alert target with a code and name whose subscription can be toggled and queried.
 */
package fr.obrerex.fnactickets.interfaces.alert;

import android.os.Parcelable;

public interface IAlertEvent extends Parcelable {

    String getCode();

    String getName();

    boolean isSubscribed();

    void subscribe();

    void unsubscribe();

}
