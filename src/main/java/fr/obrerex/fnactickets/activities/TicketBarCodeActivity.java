package fr.obrerex.fnactickets.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.TicketType;
import fr.obrerex.fnactickets.models.tickets.TicketKey;
import fr.obrerex.fnactickets.models.tickets.VaultEntry;
import fr.obrerex.fnactickets.models.tickets.VaultListener;
import fr.obrerex.fnactickets.models.tickets.VaultServiceConnector;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Activity to display a ticket: an eTicket pdf or a full brightness barcode image
 */
public class TicketBarCodeActivity extends BaseActivity implements VaultListener, VaultServiceConnector.ServiceConnectionListener {

    /**
     * The ticket number extra
     */
    private static final String EXTRA_TICKET_NUMBER = "EXTRA_TICKET_NUMBER";

    /**
     * The ticket transaction reference extra
     */
    private static final String EXTRA_TICKET_TRANSACTION_REFERENCE = "EXTRA_TICKET_TRANSACTION_REFERENCE";

    /**
     * The ticket type extra
     */
    private static final String EXTRA_TICKET_TYPE = "EXTRA_TICKET_TYPE";

    /**
     * Ticket transaction reference
     */
    private String mTicketTransactionReference;

    /**
     * Ticket type
     */
    private TicketType mTicketType;

    /**
     * Ticket number
     */
    private String mTicketNumber;

    /**
     * The vault service connector
     */
    private VaultServiceConnector mVaultServiceConnector = new VaultServiceConnector(new WeakReference<>(this));

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ticket_digital_code_image)
    ImageView mDigitalCode;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    /**
     * Get the intent to start this activity
     *
     * @param ticketTransactionReference transaction reference
     * @param ticketNumber ticket number
     * @param ticketType ticket type
     * @param context context of the application
     * @return intent to start this activity
     */
    public static Intent createIntent(String ticketTransactionReference, String ticketNumber, TicketType ticketType, Context context) {
        Intent intent = new Intent(context, TicketBarCodeActivity.class);
        intent.putExtra(EXTRA_TICKET_NUMBER, ticketNumber);
        intent.putExtra(EXTRA_TICKET_TRANSACTION_REFERENCE, ticketTransactionReference);
        // The type travels as its string form and is read back with TicketType.valueFrom.
        intent.putExtra(EXTRA_TICKET_TYPE, ticketType.toString());

        return intent;
    }

    /**
     * Get the ticket number passed in intent
     *
     * @param intent intent from which the ticket number should be retrievied
     * @return ticket number if valid, null if invalid
     */
    public static String getTicketNumberFromIntent(Intent intent) {
        return isExtraMissing(intent, EXTRA_TICKET_NUMBER) ? null : intent.getStringExtra(EXTRA_TICKET_NUMBER);
    }

    /**
     * Get the transaction reference passed in intent
     *
     * @param intent intent from which the transaction reference should be retrievied
     * @return transaction reference if valid, null if invalid
     */
    public static String getTicketTransactionReferenceFromIntent(Intent intent) {
        return isExtraMissing(intent, EXTRA_TICKET_TRANSACTION_REFERENCE) ? null : intent.getStringExtra(EXTRA_TICKET_TRANSACTION_REFERENCE);
    }

    /**
     * Get the ticket type passed in intent
     *
     * @param intent intent from which the ticket type should be retrievied
     * @return ticket type if valid, null if invalid
     */
    public static TicketType getTicketTypeFromIntent(Intent intent) {
        return isExtraMissing(intent, EXTRA_TICKET_TYPE) ? null : TicketType.valueFrom(intent.getStringExtra(EXTRA_TICKET_TYPE));
    }

    /**
     * Check if an extra is missing from given intent
     *
     * @param intent intent
     * @param extra extra name to check
     * @return true if intent is null or lacks the extra, false otherwise
     */
    private static boolean isExtraMissing(Intent intent, String extra) {
        return intent == null || !intent.hasExtra(extra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(mToolbar);

        initActionBar();
        setActionBarTitle(null);

        Intent intent = getIntent();

        mTicketNumber = getTicketNumberFromIntent(intent);
        mTicketTransactionReference = getTicketTransactionReferenceFromIntent(intent);
        mTicketType = getTicketTypeFromIntent(intent);

        // Without a number or a reference there is nothing to fetch, so the screen closes.
        if (mTicketNumber == null || mTicketTransactionReference == null || mTicketType == TicketType.NONE) {
            finish();
        } else {
            // Pull-to-refresh is disabled. The spinner only shows that the ticket is loading, and
            // displayTicket or onVaultError stops it.
            mSwipeRefreshLayout.setEnabled(false);
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Binding follows the visible lifetime. Each reconnection after a restart calls
        // onServiceConnected, which asks for the entry again.
        mVaultServiceConnector.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        mVaultServiceConnector.unbind(this);
    }

    // region VaultListener implementation

    @Override
    public void onVaultEntryDownloaded(TicketKey ticketKey, VaultEntry vaultEntry) {
        // Vault callbacks are handled on the UI thread because displayTicket touches views.
        runOnUiThread(()-> displayTicket(vaultEntry));
    }

    @Override
    public void onVaultError(TicketKey ticketKey) {
        runOnUiThread(()-> {
            mSwipeRefreshLayout.setRefreshing(false);
            // The application context is used because the activity finishes right after the toast.
            UiUtils.toast(getApplicationContext(), R.string.common_network_error);
            finish();
        });
    }

    // endregion

    // region ServiceConnectionListener implementation

    @Override
    public void onServiceConnected() {
        // This activity is passed as the listener. If the entry is not ready yet, displayTicket is
        // called later through onVaultEntryDownloaded.
        VaultEntry entry = mVaultServiceConnector.getEntry(mTicketTransactionReference, mTicketNumber, mTicketType, new WeakReference<>(this));
        if (entry.isReady())
            displayTicket(entry);
    }

    @Override
    public void onServiceDisconnected() {

    }

    // endregion

    /**
     * Take appropriate action when ticket data is finally present
     *
     * @param entry vault entry that should be available
     */
    private void displayTicket(VaultEntry entry) {
        mSwipeRefreshLayout.setRefreshing(false);

        // Any other type has nothing to display and closes the screen.
        switch (mTicketType) {
            case ETICKET:
                displayETicket(entry.getFileUri());
                break;
            case MTICKET:
                displayMTicket(entry.getFileUri());
                break;

            default:
                finish();
                break;
        }
    }

    /**
     * Displays ticket in ETICKET mode
     *
     * @param eticketFilePath file path of the eTicket pdf
     */
    private void displayETicket(String eticketFilePath) {
        File downloadedFile = new File(eticketFilePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(downloadedFile), "application/pdf");
        } else {
            Uri uri = FileProvider.getUriForFile(this, "fr.obrerex.fnactickets.provider", downloadedFile);
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The viewer is not kept in the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Intent chooser = Intent.createChooser(intent, "Open File");
        // If no app can open a PDF, nothing opens and this screen stays with its spinner stopped.
        try {
            startActivity(chooser);
            finish();
        } catch (ActivityNotFoundException e) {
            // No Application Available to View PDF
        }
    }

    /**
     * Displays ticket in MTICKET mode
     *
     * @param mTicketFilePath file path of the mTicket image
     */
    private void displayMTicket(String mTicketFilePath) {
        // The entry can arrive after finish(), and Glide must not load into an activity that is
        // going away.
        if (!isFinishing()) {
            UiUtils.setFullBrightness(this);
            // The file is already on local storage, so Glide keeps no extra disk copy.
            Glide
                    .with(this)
                    .load(mTicketFilePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mDigitalCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_bar_code;
    }

}
