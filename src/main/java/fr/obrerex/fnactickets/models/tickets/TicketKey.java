/*
 * Identifies one downloaded ticket by transaction number, ticket number and type, and carries the
 * local file name it is stored under. Equality and hashing use only the first three fields plus
 * the runtime class, so the file name never affects map lookups. The two nested subclasses fix the
 * type and expose the file extension that the factory and the stores rely on.
 */
package fr.obrerex.fnactickets.models.tickets;

import fr.obrerex.fnactickets.models.TicketType;

public abstract class TicketKey {

    private String mTransactionNumber;
    private String mTicketNumber;
    private TicketType mTicketType;
    /**
     * Stored only for file access; left out of equals and hashCode.
     */
    private String mFileName;

    public TicketKey(String transactionNumber, String ticketNumber, TicketType ticketType, String fileName) {
        mTransactionNumber = transactionNumber;
        mTicketNumber = ticketNumber;
        mTicketType = ticketType;
        mFileName = fileName;
    }

    public String getTransactionNumber() {
        return mTransactionNumber;
    }

    public String getTicketNumber() {
        return mTicketNumber;
    }

    public TicketType getTicketType() {
        return mTicketType;
    }

    public String getFileName() {
        return mFileName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares runtime classes, so an MTicketKey never equals an ETicketKey even when the
        // numbers match.
        if (o == null || getClass() != o.getClass()) return false;

        TicketKey ticketKey = (TicketKey) o;

        // Null-tolerant comparison: two null transaction numbers count as equal.
        if (mTransactionNumber != null ? !mTransactionNumber.equals(ticketKey.mTransactionNumber) : ticketKey.mTransactionNumber != null)
            return false;
        if (mTicketNumber != null ? !mTicketNumber.equals(ticketKey.mTicketNumber) : ticketKey.mTicketNumber != null)
            return false;
        return mTicketType == ticketKey.mTicketType;

    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field so equal keys hash alike; null fields contribute 0.
        int result = mTransactionNumber != null ? mTransactionNumber.hashCode() : 0;
        result = 31 * result + (mTicketNumber != null ? mTicketNumber.hashCode() : 0);
        result = 31 * result + (mTicketType != null ? mTicketType.hashCode() : 0);
        return result;
    }

    public static class MTicketKey extends TicketKey {

        public static final String FILE_FORMAT = "png";

        public MTicketKey(String transactionNumber, String ticketNumber, String fileName) {
            super(transactionNumber, ticketNumber, TicketType.MTICKET, fileName);
        }
    }

    public static class ETicketKey extends TicketKey {

        public static final String FILE_FORMAT = "pdf";

        public ETicketKey(String transactionNumber, String ticketNumber, String fileName) {
            super(transactionNumber, ticketNumber, TicketType.ETICKET, fileName);
        }
    }

}
