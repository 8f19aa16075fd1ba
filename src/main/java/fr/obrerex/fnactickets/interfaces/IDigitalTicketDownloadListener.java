package fr.obrerex.fnactickets.interfaces;

import okhttp3.ResponseBody;

public interface IDigitalTicketDownloadListener {

    /**
     * Receives the downloaded body together with its ticket number and transaction number.
     */
    void onContentIsReady(String ticketNumber, String transactionNumber, ResponseBody body);

    void onError();

}
