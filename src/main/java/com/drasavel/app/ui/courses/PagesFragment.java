package com.drasavel.app.ui.courses;

import com.drasavel.app.util.apihelpers.PagesResource;
import com.drasavel.app.util.apihelpers.IApiResourceHandler;

/**
 * The pages of a course section, as a list: the work is delegated to a PagesResource api handler.
 * PagesListActivity hosts it.
 */
public class PagesFragment extends ResourceListFragment {

	public static PagesFragment newInstance(final Integer callType, final String realmName, final Integer realmId, final Integer folderId, final Integer adminId) {
		// Stored under lowercase keys, which ResourceListFragment.onCreate reads back.
		return withArguments(new PagesFragment(), callType, realmName, realmId, folderId, adminId);
	}

	@Override
	protected IApiResourceHandler createApiHandler() throws Exception {
		// A new handler for each fragment; nothing here throws, despite the declared exception.
		return new PagesResource();
	}
}
