package com.drasavel.app.ui.courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drasavel.app.ui.login.LoginActivity;
import com.drasavel.app.util.apihelpers.IApiResourceHandler;

import java.util.HashMap;

/**
 * A course section's materials of one kind, as a list: the work is delegated to the api handler that
 * {@link #createApiHandler()} makes (DocumentsFragment, PagesFragment).
 */
public abstract class ResourceListFragment extends Fragment {

	private IApiResourceHandler apiHandler;

	/**
	 * @param callType  how the list is called (1: the section's list)
	 * @param realmName sections
	 * @param realmId   the section's id
	 * @param folderId  the folder the list is in
	 * @param adminId   1 when the user administers the section
	 */
	protected static <F extends ResourceListFragment> F withArguments(final F fragment, final Integer callType, final String realmName,
			final Integer realmId, final Integer folderId, final Integer adminId) {
		// Ids are stored as Serializable Integers; onCreate casts them back and unboxes callType.
		final Bundle args = new Bundle();
		args.putSerializable("calltype", callType);
		args.putString("realmname", realmName);
		args.putSerializable("realmid", realmId);
		args.putSerializable("folderid", folderId);
		args.putSerializable("admin", adminId);
		fragment.setArguments(args);
		return fragment;
	}

	/** The api handler that loads and shows this kind of material; it throws when there is no session. */
	protected abstract IApiResourceHandler createApiHandler() throws Exception;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		try {
			// A throw means there is no session. The login screen opens, the host finishes and
			// apiHandler stays null.
			this.apiHandler = createApiHandler();
		} catch (final Exception e) {
			startActivityForResult(new Intent(this.getActivity(), LoginActivity.class), 256);
			this.getActivity().finish();
			return;
		}
		// The handler is given only CourseAdminID; the other arguments go through setup.
		final HashMap<String, Object> requiredObjects = new HashMap<>();
		requiredObjects.put("CourseAdminID", args.getSerializable("admin"));
		this.apiHandler.setFragment(this);
		this.apiHandler.readParams(requiredObjects);
		// callType must not be null, because it is unboxed here. realmId and folderId stay as
		// nullable Integers.
		this.apiHandler.setup(((Integer) args.getSerializable("calltype")).intValue(), args.getString("realmname"),
				(Integer) args.getSerializable("realmid"), (Integer) args.getSerializable("folderid"));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		if (this.apiHandler == null) {
			// Without a handler, when login was started, the fragment falls back to the default
			// view.
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		return this.apiHandler.createView(this, inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.apiHandler != null) {
			// Stops the handler's pending work, so nothing is delivered to a destroyed fragment.
			this.apiHandler.cancelJobs();
		}
	}

	public void delegateActionbarMenu(final Menu menu) {
		if (this.apiHandler != null) {
			this.apiHandler.bindMenu(menu);
		}
	}
}
