/*
 * Shows one order read from the Realm store, found by the command number passed in the fragment
 * arguments, and lists one row per ticket number in that order. getInstance stores the number, and
 * onViewCreated reads it back, fills the summary text views and builds the RecyclerView. Tapping a
 * row goes through openTicketDetails, which opens the barcode screen only when external storage
 * write permission is held. Otherwise it parks the ticket in mPendingDisplayableTicket and
 * requests permission; onRequestPermissionsResult then resumes that ticket or shows an error
 * toast, and clears it either way.
 */
package fr.obrerex.fnactickets.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.PermissionUtils;
import fr.obrerex.common.tools.TimeUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.TicketBarCodeActivity;
import fr.obrerex.fnactickets.adapters.old.TicketDetailsAdapter;
import fr.obrerex.fnactickets.models.DisplayableTicket;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmTicketNumber;

import java.util.ArrayList;
import java.util.List;

public class TicketFragment extends BaseFragment {
    /**
     * Request code matched in onRequestPermissionsResult to recognise this fragment's storage
     * permission request.
     */
    private final static int RC_STORAGE_PERMISSIONS = 302;

    /**
     * Argument key for the command number; written by getInstance and read in onViewCreated.
     */
    protected final static String EXTRA_ID = "EXTRA_ID";

    /**
     * Ticket tapped while permission was missing; set by openTicketDetails and consumed and
     * cleared by onRequestPermissionsResult.
     */
    private DisplayableTicket mPendingDisplayableTicket;

    /**
     * These fields are assigned by TicketFragment_ViewBinding and set back to null in its unbind.
     */
    @BindView(R.id.ticketsNestedScroll) NestedScrollView mContentScrollView;
    // Ticket Container
    @BindView(R.id.ticket_layout) LinearLayout mTicketLayout;
    // Ticket Information
    @BindView(R.id.ticket_event_image) GlideImageView mTicketEventImage;
    @BindView(R.id.ticket_title) TextView mTicketTitle;
    @BindView(R.id.ticket_venue) TextView mTicketVenue;
    @BindView(R.id.ticket_date) TextView mTicketDate;
    @BindView(R.id.ticket_start_time) TextView mTicketStartTime;
    @BindView(R.id.ticket_command) TextView mTicketCommand;
    @BindView(R.id.ticket_transaction) TextView mTicketTransaction;
    @BindView(R.id.ticket_price) TextView mTicketPrice;
    @BindView(R.id.ticket_payment_method) TextView mTicketPaymentMethod;
    @BindView(R.id.ticket_obtaining_method) TextView mTicketObtainingMethod;
    // Tickets List
    @BindView(R.id.ticket_list) RecyclerView mTicketList;

    /**
     * Passes the command number through arguments rather than a field, so the framework restores
     * it if the fragment is recreated.
     */
    public static TicketFragment getInstance(@NonNull String commandNumber) {
        TicketFragment ticketFragment = new TicketFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_ID, commandNumber);
        ticketFragment.setArguments(args);

        return ticketFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects arguments set by getInstance; mRealm and mToolbar are inherited from the base
        // class.
        RealmTicket ticket = RealmGuardian.getTicketByCommandNumber(mRealm, getArguments().getString(EXTRA_ID));
        // setElevation takes pixels, so 12 dp is converted first.
        ViewCompat.setElevation(mToolbar, UiUtils.dpToPx(12));

        if (ticket == null) {
            // An unknown command number closes the screen, but the back press is posted to the
            // view's queue so it runs after this view setup has finished.
            view.post(() -> getParentActivity().onBackPressed());
        } else {
            getParentActivity().setActionBarTitle(R.string.tickets_title);

            // Fill tickets fields
            mTicketEventImage.loadImage(ticket.getImageUrl(), ImageView.ScaleType.FIT_CENTER,
                    R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);

            mTicketDate.setText(TimeUtils.getTimeAsString(ticket.getEventDate(), getString(R.string.date_format_ui)));
            // The same event date is formatted a second time, using the 24-hour time pattern, for
            // the separate start-time field.
            final CharSequence startTime = TimeUtils.getTimeAsString(ticket.getEventDate(), getString(R.string.ticket_24hour_format));
            mTicketStartTime.setText(startTime);

            mTicketTitle.setText(ticket.getTitle());

            // Venue and city together go through ticket_venue_city, and either one alone is shown
            // as is. If both are empty, the text view keeps whatever the layout gave it.
            if (!TextUtils.isEmpty(ticket.getVenue()) && !TextUtils.isEmpty(ticket.getCity())) {
                mTicketVenue.setText(getString(R.string.ticket_venue_city, ticket.getVenue(), ticket.getCity()));
            } else if (!TextUtils.isEmpty(ticket.getVenue())) {
                mTicketVenue.setText(ticket.getVenue());
            } else if (!TextUtils.isEmpty(ticket.getCity())) {
                mTicketVenue.setText(ticket.getCity());
            }

            mTicketCommand.setText(ticket.getCommandNumber());
            mTicketTransaction.setText(ticket.getTransactionReference());
            // The amount is inserted into the ticket_price format string.
            mTicketPrice.setText(getString(R.string.ticket_price, ticket.getCommandAmount()));
            mTicketPaymentMethod.setText(getStringPaymentMode(ticket.getPaymentType()));
            mTicketObtainingMethod.setText(getStringGettingMode(ticket.getGettingMode()));

            // Build tickets list
            final List<DisplayableTicket> ticketList = new ArrayList<>();

            // One row per ticket number, each paired with its parent order; an order with three
            // ticket numbers gives three rows.
            for (RealmTicketNumber ticketNumber : ticket.getTicketNumbers()) {
                DisplayableTicket displayableTicket = new DisplayableTicket(ticket, ticketNumber);
                ticketList.add(displayableTicket);
            }

            TicketDetailsAdapter ticketAdapter = new TicketDetailsAdapter(ticketList);
            // Row buttons are routed through openTicketDetails, so every tap gets the permission
            // check.
            ticketAdapter.setTicketViewButtonListener(this::openTicketDetails);

            mTicketList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mTicketList.addItemDecoration(new LineItemDecoration(getActivity()));
            mTicketList.setAdapter(ticketAdapter);
        }
    }

    /**
     * Maps the stored payment type code to a label. Codes 0, 1 and any unlisted value share the
     * default label; for example 3 gives ticket_paiement_ecb and 7 falls back to
     * ticket_paiement_cb.
     */
    @StringRes
    private int getStringPaymentMode(int paymentType) {
        switch (paymentType) {
            case 0:
            case 1:
            default:
                return R.string.ticket_paiement_cb;
            case 2:
                return R.string.ticket_paiement_ch;
            case 3:
                return R.string.ticket_paiement_ecb;
            case 4:
                return R.string.ticket_paiement_cc;
            case 5:
                return R.string.ticket_paiement_cccb;
        }
    }

    /**
     * Same scheme for the getting mode: 0, 1 and unlisted codes give ticket_obtention_shop, while
     * 4 gives ticket_obtention_mticket.
     */
    @StringRes
    private int getStringGettingMode(int gettingMode) {
        switch (gettingMode) {
            case 0:
            case 1:
            default:
                return R.string.ticket_obtention_shop;
            case 2:
                return R.string.ticket_obtention_delivery;
            case 3:
                return R.string.ticket_obtention_eticket;
            case 4:
                return R.string.ticket_obtention_mticket;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are left to the super call.
        if (requestCode == RC_STORAGE_PERMISSIONS) {
            // Re-reads the actual permission state instead of inspecting grantResults.
            if (hasExternalStoragePermission()) {
                // Guarded because the pending ticket is not kept in saved state and may be null by
                // the time the result arrives.
                if (mPendingDisplayableTicket != null) {
                    openTicketDetails(mPendingDisplayableTicket);
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.ticket_storage_access_error), Toast.LENGTH_LONG).show();
            }
            // Cleared in both branches so a later grant cannot replay an old tap.
            mPendingDisplayableTicket = null;
        }
    }

    private boolean hasExternalStoragePermission() {
        return PermissionUtils.hasPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openTicketDetails(DisplayableTicket displayableTicket) {
        // With permission granted, the barcode activity starts and the click is tracked. Without
        // it, the ticket is remembered and the request goes out.
        if (hasExternalStoragePermission()) {
            Intent intent = TicketBarCodeActivity.createIntent(
                    displayableTicket.getTransactionReference(),
                    displayableTicket.getId(),
                    displayableTicket.getType(),
                    getContext());
            startActivity(intent);
            // The analytics event is logged only when the barcode screen is actually opened.
            AnalyticsFacade.INSTANCE.trackClickEvent("click_tickets_barcode");
        } else {
            // Must be set before the request, since the result callback reads it.
            mPendingDisplayableTicket = displayableTicket;
            PermissionUtils.askForMPermissionsFragment(this, RC_STORAGE_PERMISSIONS,
                    0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
