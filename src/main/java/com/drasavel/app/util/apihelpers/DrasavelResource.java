package com.drasavel.app.util.apihelpers;

import android.app.Activity;

/**
 * Base of the apihelpers resources: what every screen worker shares.
 */
public abstract class DrasavelResource {

	/** Asks the activity (if still there) to rebuild its options menu, e.g. after loading. */
	public void invalidateOptionsMenu(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.invalidateOptionsMenu();
		}
	}
}
