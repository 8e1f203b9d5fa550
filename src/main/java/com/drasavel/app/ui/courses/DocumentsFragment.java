package com.drasavel.app.ui.courses;

import com.drasavel.app.util.apihelpers.DocumentsResource;
import com.drasavel.app.util.apihelpers.IApiResourceHandler;

/**
 * The documents of a course section, as a list: the work is delegated to a DocumentsResource api handler.
 * DocumentsListActivity hosts it.
 */
public class DocumentsFragment extends ResourceListFragment {

	public static DocumentsFragment newInstance(final Integer callType, final String realmName, final Integer realmId, final Integer folderId, final Integer adminId) {
		// Stored under lowercase keys, which ResourceListFragment.onCreate reads back.
		return withArguments(new DocumentsFragment(), callType, realmName, realmId, folderId, adminId);
	}

	@Override
	protected IApiResourceHandler createApiHandler() throws Exception {
		// A new handler for each fragment; nothing here throws, despite the declared exception.
		return new DocumentsResource();
	}
}
