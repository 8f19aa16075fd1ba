package fr.obrerex.fnactickets.models;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.models.realm.RealmArtistAlertSearch;
import fr.obrerex.fnactickets.models.realm.RealmVenueAlertSearch;

public class FoundAlertConvertor {

    private FoundAlertConvertor() {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds the name as first name, a space, then last name. A missing part is left out, with its
     * space. Artists get no location and isVenue false.
     */
    public static IFoundAlert transformRealmDataToDisplayable(RealmArtistAlertSearch realmArtistAlert) {
        String name = StringUtils.joinNonEmptyStrings(" ", realmArtistAlert.getFirstname(), realmArtistAlert.getLastname());
        return createAlert(realmArtistAlert.getImageUrl(), name, realmArtistAlert.getCode(), null, false);
    }

    public static IFoundAlert transformRealmDataToDisplayable(RealmVenueAlertSearch realmVenueAlert) {
        // Venues carry their location and are flagged with isVenue true.
        return createAlert(realmVenueAlert.getImageUrl(), realmVenueAlert.getName(), realmVenueAlert.getCode(), realmVenueAlert.getLocation(), true);
    }

    private static IFoundAlert createAlert(String imageUrl, String name, String code, String location, boolean isVenue) {
        return new FoundAlert(imageUrl, name, code, location, isVenue);
    }


}
