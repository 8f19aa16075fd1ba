/*
 * Flattens a stored ticket and one of its ticket numbers into read-only strings plus a TicketType,
 * all read once in the constructor. The id comes from the number and every other field from the
 * ticket, so the same ticket paired with different numbers gives objects that differ only in id.
 */
package fr.obrerex.fnactickets.models;

import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmTicketNumber;

/**
 * Displayable ticket.
 * Contains ready-to-display ticket information.
 */
public class DisplayableTicket {

    private String mId;
    private String mTransactionReference;
    private String mPrice;
    private String mPriceType;
    private String mAreaType;
    private String mCategory;
    private TicketType mType;

    public DisplayableTicket(RealmTicket realmTicket, RealmTicketNumber realmTicketNumber) {
        mId = realmTicketNumber.getNumber();
        mTransactionReference = realmTicket.getTransactionReference();
        mPrice = realmTicket.getCommandAmount();
        mPriceType = realmTicket.getPriceType();
        mAreaType = realmTicket.getRoomAreaType();
        mCategory = realmTicket.getClientCategory();
        // TicketType works out the type from the whole ticket rather than from a single field.
        mType = TicketType.getTypeFromRealTicket(realmTicket);
    }

    public String getId() {
        return mId;
    }

    public String getTransactionReference() {
        return mTransactionReference;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public String getAreaType() {
        return mAreaType;
    }

    public String getCategory() {
        return mCategory;
    }

    public TicketType getType() {
        return mType;
    }
}
