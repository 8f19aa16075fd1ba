/*
 * Builds ticket keys either from their parts or by parsing a stored file name, and in both cases
 * derives the file name as transaction_ticket.extension. The extension comes from the key
 * subclass, so a generated file name parses back to a key of the same type.
 */
package fr.obrerex.fnactickets.models.tickets;

import android.support.annotation.NonNull;

import fr.obrerex.fnactickets.models.TicketType;

public class TicketKeyFactory {

    /**
     * Regex that splits on an underscore or a dot.
     */
    private static final String FILENAME_SEPARATORS = "_|\\.";
    private static final int FILE_NAME_PARTS = 3;
    /**
     * Positional format: 123, 456 and pdf give "123_456.pdf".
     */
    private static final String FILENAME_FORMAT = "%1$s_%2$s.%3$s";

    public TicketKey createTicketKey(@NonNull String transactionNumber, @NonNull String ticketNumber, TicketType ticketType) {
        switch (ticketType) {
            case MTICKET:
                return createMTicket(transactionNumber, ticketNumber);
            case ETICKET:
                return createETicket(transactionNumber, ticketNumber);
            // Any other ticket type yields null instead of a key.
            default:
                return null;
        }
    }

    public TicketKey createTicketKeyFromFileName(@NonNull String fileName) {
        String[] split = fileName.split(FILENAME_SEPARATORS);
        // Example: "123_456.png" splits into [123, 456, png]; a name with an extra underscore or
        // dot gives more parts and returns null.
        if (split.length != FILE_NAME_PARTS) {
            return null;
        }
        String transactionNumber = split[0];
        String ticketNumber = split[1];
        String fileFormat = split[2];
        if (TicketKey.MTicketKey.FILE_FORMAT.equals(fileFormat)) {
            return createMTicket(transactionNumber, ticketNumber);
        }
        if (TicketKey.ETicketKey.FILE_FORMAT.equals(fileFormat)) {
            return createETicket(transactionNumber, ticketNumber);
        }
        // Extensions other than png or pdf yield null.
        return null;
    }

    @NonNull
    private TicketKey.MTicketKey createMTicket(@NonNull String transactionNumber, @NonNull String ticketNumber) {
        return new TicketKey.MTicketKey(transactionNumber, ticketNumber, generateFileName(transactionNumber, ticketNumber, TicketKey.MTicketKey.FILE_FORMAT));
    }

    @NonNull
    private TicketKey.ETicketKey createETicket(String transactionNumber, String ticketNumber) {
        return new TicketKey.ETicketKey(transactionNumber, ticketNumber, generateFileName(transactionNumber, ticketNumber, TicketKey.ETicketKey.FILE_FORMAT));
    }

    private String generateFileName(String transactionNumber, String ticketNumber, String fileFormat) {
        return String.format(FILENAME_FORMAT, transactionNumber, ticketNumber, fileFormat);
    }
}
