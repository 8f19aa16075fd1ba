/*
 * Shows the user's tickets in a vertical list and reloads them each time the fragment resumes.
 * onResume turns loading on and sends one request holding a transactions call. The callback fills
 * the adapter when the response id parses to TRANSACTION, or turns loading off and shows a network
 * error toast. Each callback returns at once unless the fragment is resumed, so a reply that lands
 * after onPause changes no view.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.TicketAdapter;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.List;

public class MyTicketsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    private TicketAdapter mTicketAdapter;

    /**
     * Shared by every request from onResume. It reads the adapter and the views, so it relies on
     * onViewCreated having run first.
     */
    private ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse tickLiveResponse) {
            if (!isResumed()) {
                return;
            }

            // Loading ends before the response is checked, so a null response or a reply for
            // another method still hides the indicator.
            setLoading(-1);

            if (tickLiveResponse.getResponse() != null) {
                TickLiveCallResponse callResponse = tickLiveResponse.getResponse();
                // Only a TRANSACTION reply fills the list. A reply for any other method leaves the
                // current tickets as they are.
                TickLiveMethod calledMethod = TickLiveMethod.parseMethodId(callResponse.getId());
                if (TickLiveMethod.TRANSACTION.equals(calledMethod)) {
                    // The result is passed on as a raw List, without checking the type of its
                    // elements.
                    mTicketAdapter.setTickets((List) callResponse.getResult());
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tickets;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentActivity().setActionBarTitle(R.string.tickets_title);
        mTicketAdapter = new TicketAdapter(this);
        // The default layout params are overridden so each row spans the full width and wraps its
        // height.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        mRecyclerView.setAdapter(mTicketAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setLoading(false);
        setLoading(1);
        // A fresh request is built, given the transactions call and then executed, and its reply
        // comes back through mWsCallback.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTransactionsCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mWsCallback);
    }
}
