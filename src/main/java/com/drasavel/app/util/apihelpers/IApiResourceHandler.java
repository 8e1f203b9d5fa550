package com.drasavel.app.util.apihelpers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * A screen's worker: a fragment hands it its parameters, lets it build the view and the options
 * menu, and cancels its background jobs when it goes away.
 */
public interface IApiResourceHandler {

	/** Sets what to load (call type, realm name and ids) and starts loading; returns this handler. */
	IApiResourceHandler setup(int callType, String realm, Integer realmId, Integer itemId);

	/** Reads the extra parameters of the screen (e.g. "CourseAdminID"). */
	<V> void readParams(HashMap<String, V> params);

	void setFragment(Fragment fragment);

	View createView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	void bindMenu(Menu menu);

	/** Cancels the background jobs of this handler. */
	void cancelJobs();

	// The same contract under the names of the newer handlers (InboxResource); each maps onto the one above.

	default void attachFragment(Fragment fragment) {
		setFragment(fragment);
	}

	default void setupOptionsMenu(Menu menu) {
		bindMenu(menu);
	}

	default <V> void setParameters(HashMap<String, V> params) {
		readParams(params);
	}

	default View onCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(fragment, inflater, container, savedInstanceState);
	}

	default void tearDown() {
		cancelJobs();
	}

	/** Hands the handler the result of an activity its fragment started for it. */
	default void onActivityResult(int requestCode, Intent data) {
	}

	/** Forgets what was loaded, before the handler is set up again. */
	default void reset() {
	}

	/** Sets what to load (operation, key and ids) and starts loading; returns this handler. */
	default IApiResourceHandler initialize(int callType, String key, Long realmId, Long itemId) {
		// Null ids stay null; others are narrowed with intValue(), so only ids within int range
		// come through unchanged, and a larger id keeps just its low 32 bits.
		return setup(callType, key, realmId == null ? null : realmId.intValue(), itemId == null ? null : itemId.intValue());
	}

	/** Runs the handler's operation (load, create or delete) again. */
	default void performOperation() {
	}

	// The same contract under the names of CommentsResourceV2 (ids as longs).

	default IApiResourceHandler setup(int callType, String realm, Long realmId, Long itemId) {
		// Runs through initialize into the Integer overload. A handler that overrides initialize
		// to call this overload makes the two call each other without end.
		return initialize(callType, realm, realmId, itemId);
	}

	default <V> void applyArguments(HashMap<String, V> arguments) {
		readParams(arguments);
	}

	/** Loads again. */
	default void refresh() {
		// Does nothing unless the handler overrides performOperation.
		performOperation();
	}

	/** The screen goes to the background. */
	default void onPause() {
	}
}
