package fr.obrerex.fnactickets.models.network.ticklive;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Error of a batch or of one call: {"code":int,"message":String,"messages":[String]}.
 */
public class TickLiveError {

    /**
     * Code the server gives a user-scoped call whose session token is missing or expired.
     */
    public static final int AUTHENTICATION_ERROR_CODE = 401;

    @SerializedName("code")
    private int mCode;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("messages")
    private List<String> mMessages;

    public int getCode() {
        return mCode;
    }

    public boolean isAuthenticationError() {
        return mCode == AUTHENTICATION_ERROR_CODE;
    }

    public boolean hasErrorMessage() {
        return !getErrorMessages().isEmpty();
    }

    /**
     * The "messages" list when it has any, else the single "message", else an empty list. Never
     * null.
     */
    public List<String> getErrorMessages() {
        if (mMessages != null && !mMessages.isEmpty()) {
            return mMessages;
        }
        if (mMessage != null && !mMessage.isEmpty()) {
            return Collections.singletonList(mMessage);
        }
        return Collections.emptyList();
    }
}
