package com.drasavel.app.util.apihelpers;

import android.app.Activity;
import android.view.View;

import com.drasavel.app.ConnectivityAlertManager;
import com.drasavel.app.ui.widget.EmptyStateView;
import com.drasavel.app.ui.widget.EmptyStateViewModel;
import com.drasavel.app.util.ApplicationUtil;

/**
 * Base of the apihelpers resources: what every screen worker shares.
 */
public abstract class DrasavelResource {

	/** Asks the activity (if still there) to rebuild its options menu, e.g. after loading. */
	public void invalidateOptionsMenu(Activity activity) {
		// Null is allowed for a screen whose activity is gone; a finishing activity skips the
		// rebuild.
		if (activity != null && !activity.isFinishing()) {
			activity.invalidateOptionsMenu();
		}
	}

	/** Shown in place of the content while there is no internet connection (null until the view is made). */
	protected EmptyStateView emptyStateView;

	/** True when there is a connection to load data over. */
	protected boolean canLoadData() {
		// Checked afresh on each call, against the application context.
		return new ConnectivityAlertManager(ApplicationUtil.getAppContext()).isConnected();
	}

	/** Shows the "no internet" empty state when nothing can be loaded, and hides it otherwise. */
	protected void refreshEmptyState() {
		// Before the view is made there is nothing to show or hide.
		if (emptyStateView == null) {
			return;
		}
		if (canLoadData()) {
			emptyStateView.setVisibility(View.GONE);
		} else {
			// The model is set again each time the state is shown.
			emptyStateView.setViewModel(EmptyStateViewModel.forType(EmptyStateViewModel.TYPE_NO_INTERNET));
			emptyStateView.setVisibility(View.VISIBLE);
		}
	}

	/** The users this resource has loaded (authors), by id. */
	protected final UserObjectResolver userCache = new UserObjectResolver();

	// The same checks under the names CommentsResourceV2 uses.

	protected boolean isNetworkAvailable() {
		return canLoadData();
	}

	protected void updateEmptyState() {
		refreshEmptyState();
	}
}
