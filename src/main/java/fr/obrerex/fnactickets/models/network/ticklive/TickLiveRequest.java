package fr.obrerex.fnactickets.models.network.ticklive;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of T&L method calls sent as one request body: {"stack":[call, ...]}. The server answers
 * the calls in the order they were added.
 */
public class TickLiveRequest {

    @SerializedName("stack")
    private final List<TickLiveMethodCall> mMethodCalls = new ArrayList<>();

    /**
     * Local flag telling the save step that the results are a further page. Not sent.
     */
    private transient boolean mNextPage;

    /**
     * @param parameters may be null for methods without parameters.
     */
    public void addRequestCall(TickLiveMethod method, ITickLiveMethodParameters parameters) {
        mMethodCalls.add(new TickLiveMethodCall(method, parameters, mMethodCalls.size()));
    }

    public boolean isEmpty() {
        return mMethodCalls.isEmpty();
    }

    public boolean isNextPage() {
        return mNextPage;
    }

    public void setNextPage(boolean nextPage) {
        mNextPage = nextPage;
    }
}
