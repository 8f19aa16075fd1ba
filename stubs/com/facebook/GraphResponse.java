// Stand-in for the Facebook login SDK (not served; the Facebook Graph API can't be reached): the
// answer handed to a Graph request's callback, here always an error.
package com.facebook;

public final class GraphResponse {

    private final GraphRequest mRequest;
    private final String mError;

    GraphResponse(GraphRequest request, String error) {
        mRequest = request;
        mError = error;
    }

    @Override
    public String toString() {
        return "GraphResponse{request=" + mRequest + ", error=" + mError + "}";
    }
}
