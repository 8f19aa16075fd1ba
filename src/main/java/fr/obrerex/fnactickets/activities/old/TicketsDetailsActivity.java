/*
 * Shows one order's details and its tickets, read from Realm by the command number given in the
 * launch intent. createIntent stores the ticket's command number under the extra, and onCreate
 * reads it back, filling the header through updateTicketInfo and building one DisplayableTicket
 * per ticket number for TicketDetailsAdapter. Tapping a ticket's view button opens
 * TicketBarCodeActivity with that ticket's transaction reference, id and type. Realm is opened
 * only when a command number is present and is closed in onDestroy.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.TimeUtils;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.TicketBarCodeActivity;
import fr.obrerex.fnactickets.adapters.old.TicketDetailsAdapter;
import fr.obrerex.fnactickets.models.DisplayableTicket;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmTicketNumber;

import io.realm.Realm;

import java.util.ArrayList;

public class TicketsDetailsActivity extends BaseActivity {

	/**
	 * This extra holds the order's command number, not a ticket id.
	 */
	private static final String EXTRA_COMMAND_NUMBER = "EXTRA_TICKET_ID";

	@BindView(R.id.ticket_layout) LinearLayout mTicketLayout;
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
	@BindView(R.id.ticket_list) RecyclerView mTicketList;

	@BindView(R.id.ticketsNestedScroll) NestedScrollView mContentScrollView;

	@BindView(R.id.common_toolbar) Toolbar mToolbar;
	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

	private Realm mRealm;

	// ///////////////////////////////////////////////////////////////////////////
	// Public static methods
	// ///////////////////////////////////////////////////////////////////////////

	public static Intent createIntent(RealmTicket ticket, Context context) {
		// Only the command number travels in the intent, and the whole order is read again from
		// Realm in onCreate.
		Intent intent = new Intent(context, TicketsDetailsActivity.class);
		intent.putExtra(EXTRA_COMMAND_NUMBER, ticket.getCommandNumber());
		return intent;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Lifecycle callbacks
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSupportActionBar(mToolbar);
		initActionBar();
		setActionBarTitle(null);
		mToolbar.findViewById(R.id.toolbar_logo_title).setVisibility(View.VISIBLE);
		// Pull-to-refresh is switched off; the colour scheme is still set on the layout.
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
		mContentScrollView.setNestedScrollingEnabled(false);

		Intent intent = getIntent();

		String commandNumber = null;

		// A missing extra leaves commandNumber null, and the screen finishes without opening Realm.
		if (intent != null && intent.hasExtra(EXTRA_COMMAND_NUMBER)) {
			commandNumber = intent.getStringExtra(EXTRA_COMMAND_NUMBER);
		}

		if (commandNumber == null) {
			finish();
		} else {
			mRealm = RealmGuardian.getRealm();

			// The ticket is used below without a null check, so the command number must match a
			// ticket stored in Realm.
			RealmTicket ticket = RealmGuardian.getTicketByCommandNumber(mRealm, commandNumber);

			updateTicketInfo(ticket);

			ArrayList<DisplayableTicket> tickets = new ArrayList<>();
			// One list row per ticket number of the order, each pairing the order with that
			// number.
			for (RealmTicketNumber ticketNumber : ticket.getTicketNumbers()) {
				tickets.add(new DisplayableTicket(ticket, ticketNumber));
			}

			TicketDetailsAdapter ticketDetailsAdapter = new TicketDetailsAdapter(tickets);
			// The listener receives the row's DisplayableTicket and passes its transaction
			// reference, id and type to the barcode screen.
			ticketDetailsAdapter.setTicketViewButtonListener(displayableTicket -> startActivity(TicketBarCodeActivity.createIntent(
					displayableTicket.getTransactionReference(), displayableTicket.getId(), displayableTicket.getType(), this)));
			mTicketList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			mTicketList.addItemDecoration(new LineItemDecoration(this));
			mTicketList.setAdapter(ticketDetailsAdapter);

			AnalyticsFacade.INSTANCE.ticketDetailsDisplayed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// mRealm stays null when onCreate finished early for a missing command number.
		if (mRealm != null) {
			mRealm.close();
		}
	}

	private void updateTicketInfo(RealmTicket ticket) {
		mTicketEventImage.loadImage(ticket.getImageUrl(), ImageView.ScaleType.FIT_CENTER, R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);
		// Date and start time both come from the event date, formatted with two different
		// patterns.
		mTicketDate.setText(TimeUtils.getTimeAsString(ticket.getEventDate(), getString(R.string.date_format_ui)));

		CharSequence startTime = TimeUtils.getTimeAsString(ticket.getEventDate(), getString(R.string.ticket_24hour_format));
		mTicketStartTime.setText(startTime);

		mTicketTitle.setText(ticket.getTitle());
		// Venue and city are merged into one string by the ticket_venue_city format.
		mTicketVenue.setText(getString(R.string.ticket_venue_city, ticket.getVenue(), ticket.getCity()));

		mTicketCommand.setText(ticket.getCommandNumber());
		mTicketTransaction.setText(ticket.getTransactionReference());

		mTicketPrice.setText(getString(R.string.ticket_price, ticket.getCommandAmount()));
		mTicketPaymentMethod.setText(getStringPaymentMode(ticket.getPaymentType()));
		mTicketObtainingMethod.setText(getStringGettingMode(ticket.getGettingMode()));
	}

	@StringRes
	private int getStringGettingMode(int gettingMode) {
		// Values 2, 3 and 4 pick delivery, e-ticket and m-ticket; every other value, such as 0 or
		// 1, falls back to the shop string.
		switch (gettingMode) {
			case 2: {
				return R.string.ticket_obtention_delivery;
			}
			case 3: {
				return R.string.ticket_obtention_eticket;
			}
			case 4: {
				return R.string.ticket_obtention_mticket;
			}
			default:
				return R.string.ticket_obtention_shop;
		}
	}

	@StringRes
	private int getStringPaymentMode(int paymentType) {
		// Values 2 to 5 each pick their own string; every other value, such as 1 or 6, gives
		// ticket_paiement_cb.
		switch (paymentType) {
			case 2: {
				return R.string.ticket_paiement_ch;
			}
			case 3: {
				return R.string.ticket_paiement_ecb;
			}
			case 4: {
				return R.string.ticket_paiement_cc;
			}
			case 5: {
				return R.string.ticket_paiement_cccb;
			}
			default:
				return R.string.ticket_paiement_cb;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ticket_details;
	}
}
