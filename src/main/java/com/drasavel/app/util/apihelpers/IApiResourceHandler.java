package com.drasavel.app.util.apihelpers;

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
}
