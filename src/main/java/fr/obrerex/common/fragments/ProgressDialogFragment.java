package fr.obrerex.common.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

/**
 * Shows or hides a progress dialog.
 * Count progress display requests in order to close dialog only after getting as many close requests.
 */
public final class ProgressDialogFragment extends DialogFragment {

	///////////////////////////////////////////////////////////
	/// CONSTANTS AND FIELDS
	///////////////////////////////////////////////////////////
	private static ProgressDialogFragment sProgressDialogFragment;

	private static final String ARG_MESSAGE_RESOURCE = "ARG_MESSAGE_RESOURCE";

	/**
	 * Number of show requests not yet matched by a hide. The dialog is removed only when this
	 * drops back to 0. The count lives on the instance, so it is dropped together with
	 * sProgressDialogFragment.
	 */
	private int mPendingOperations = 0;	// Pending show requests

	///////////////////////////////////////////////////////////
	/// PUBLIC METHODS
	///////////////////////////////////////////////////////////

	/**
	 * Show the progress dialog fragment.
	 * @param activity Activity used to show the progress dialog.
	 */
	public static void showProgress(final FragmentActivity activity) {
		if (activity != null) {
			showProgress(activity.getSupportFragmentManager(), -1);
		}
	}

	/**
	 * Show the progress dialog fragment.
	 * @param activity Activity used to show the progress dialog.
	 * @param messageResource Message to display.
	 */
	public static void showProgress(final FragmentActivity activity, final int messageResource) {
		if (activity != null) {
			showProgress(activity.getSupportFragmentManager(), messageResource);
		}
	}

	/**
	 * Show the progress dialog fragment.
	 * @param fragment Fragment used to show the progress dialog.
	 */
	public static void showProgress(final Fragment fragment) {
		if (fragment != null) {
			// The fragment must be attached, because the manager it returns is used directly to
			// begin a transaction.
			showProgress(fragment.getFragmentManager(), -1);
		}
	}

	/**
	 * Show the progress dialog fragment.
	 * @param fragment Fragment used to show the progress dialog.
	 * @param messageResource Message to display.
	 */
	public static void showProgress(final Fragment fragment, final int messageResource) {
		if (fragment != null) {
			showProgress(fragment.getFragmentManager(), messageResource);
		}
	}

	/**
	 * Prevent current progress dialog fragment to be visible (even in activity background).
	 * @param activity Activity that was used to show the current progress dialog.
	 */
	public static void hideProgress(final FragmentActivity activity) {
		if (activity != null) {
			hideProgress(activity.getSupportFragmentManager());
		}
	}

	/**
	 * Prevent current progress dialog fragment to be visible (even in fragment background).
	 * @param fragment Fragment that was used to show the current progress dialog.
	 */
	public static void hideProgress(final Fragment fragment) {
		if (fragment != null) {
			hideProgress(fragment.getFragmentManager());
		}
	}

	/**
	 * Prevent current progress dialog fragment to be visible (even in fragment background).
	 * @param fragmentManager Manager of fragment that was used to show the current progress dialog.
	 */
	public static void hideProgress(final FragmentManager fragmentManager) {
		// Only the hide that brings the count to 0 removes the dialog. Hides with no dialog shown
		// do nothing, because the static reference is null. The dialog is removed through its own
		// manager once attached (a restored one belongs to the recreated activity), else the given one.
		if (sProgressDialogFragment != null && sProgressDialogFragment.removePendingOperation() == 0) {
			final FragmentManager manager = sProgressDialogFragment.getFragmentManager();
			final FragmentTransaction ft = (manager != null ? manager : fragmentManager).beginTransaction();
			ft.remove(sProgressDialogFragment);
			// Allowing state loss lets this run after the activity has saved its state, where
			// commit() would throw. The removal can then be lost on restore.
			ft.commitAllowingStateLoss();

			// Cleared so the next show creates a fresh fragment with its own message.
			sProgressDialogFragment = null;
		}
	}

	/**
	 * Show progress dialog fragment.
	 * @param fragmentManager Manager of fragment used to show the progress dialog.
	 * @param messageResource Message to display.
	 */
	private static void showProgress(final FragmentManager fragmentManager, final int messageResource) {

		// Only the first show creates and adds the fragment. Later shows only raise the count, so
		// their messageResource is ignored while the dialog is up.
		if (sProgressDialogFragment == null) {
			sProgressDialogFragment = new ProgressDialogFragment();

			// Zero or negative values, including the -1 used by overloads without a message, leave
			// no arguments, and the dialog shows no text.
			if (messageResource > 0) {
				final Bundle args = new Bundle();
				args.putInt(ARG_MESSAGE_RESOURCE, messageResource);
				sProgressDialogFragment.setArguments(args);
			}

			final FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(sProgressDialogFragment, null);
			ft.commitAllowingStateLoss();
		}

		// The first show counts too. For example, two shows give 1 then 2, and two hides give 1
		// then 0, removing the dialog on the second hide.
		sProgressDialogFragment.addPendingOperation();
	}


	///////////////////////////////////////////////////////////
	/// OVERRIDEN METHODS
	///////////////////////////////////////////////////////////
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When restored by the manager, this instance replaces the previous one and keeps its count
		if (savedInstanceState != null && sProgressDialogFragment != null && sProgressDialogFragment != this) {
			mPendingOperations = sProgressDialogFragment.mPendingOperations;
			sProgressDialogFragment = this;
		}
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final ProgressDialog dialog = new ProgressDialog(getContext());
		final Bundle args = getArguments();
		// Missing arguments are read as -1, the same as "no message".
		final int messageResource = args != null ? args.getInt(ARG_MESSAGE_RESOURCE, -1) : -1;

		// Set a message only if a resource was given
		if (messageResource > 0) {
			dialog.setMessage(getString(messageResource));
		}

		// Make sure the only indeterminate progress shape is used
		dialog.setIndeterminate(true);

		// Make sure dialog cannot be cancelled from user action or outside click
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// Returning true for BACK consumes that key; all other keys are passed on.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				// Consume BACK key so the dialog cannot be dismissed
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});

		return dialog;
	}


	///////////////////////////////////////////////////////////
	/// PENDING OPERATIONS
	///////////////////////////////////////////////////////////
	public int addPendingOperation() {
		return ++mPendingOperations;
	}

	public int removePendingOperation() {
		// Returns the count after the decrement; hideProgress compares it with 0.
		return --mPendingOperations;
	}
}
