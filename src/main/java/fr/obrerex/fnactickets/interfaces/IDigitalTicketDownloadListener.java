package fr.obrerex.fnactickets.interfaces;

import okhttp3.ResponseBody;

public interface IDigitalTicketDownloadListener {

    /**
     * Receives the downloaded body together with its file uri and extension.
     */
    void onContentIsReady(String fileUri, String extension, ResponseBody response);

    void onError();

}
