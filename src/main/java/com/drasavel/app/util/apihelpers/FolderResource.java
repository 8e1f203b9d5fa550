package com.drasavel.app.util.apihelpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasavel.app.R;
import com.drasavel.app.deeplink.handler.CourseMaterialRouter;
import com.drasavel.app.ui.DiscussionsFragment;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.courses.AlbumsFragment;
import com.drasavel.app.ui.courses.DocumentsFragment;
import com.drasavel.app.ui.courses.PagesFragment;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.legacy.services.data.MultiCalls;
import com.drasavel.restapi.legacy.services.data.RODocuments;
import com.drasavel.restapi.legacy.services.data.ROFolder;
import com.drasavel.restapi.legacy.services.data.RSection;
import com.drasavel.restapi.legacy.services.model.FolderM;
import com.drasavel.restapi.legacy.services.model.MultiOptionsM;
import com.drasavel.restapi.legacy.services.model.MultiRequestsObject;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The materials of a section: its root folder (call type 1) or one of its folders (call type 2), as a list.
 * The loading is FolderResourceClosure2. The items' clicks are FolderResourceClosure4's (the older of the two
 * click handlers, the one that builds with this class), set on the list in createView.
 */
public class FolderResource extends DrasavelResource implements IApiResourceHandler {

	static final String TAG = "CSO_FOLDER";

	int callType;
	Integer realmId;
	Integer sectionFolderId;
	String realmName = "sections";
	String title;
	boolean courseAdmin = false;
	String parentName;

	Fragment fragment;
	Activity activity;
	ProgressDialog progressDialog;
	AsyncTask loadTask;
	final BackgroundJobManager jobManager = new BackgroundJobManager();

	ROFolder folder;
	RSection section;
	RODocuments documents;

	FolderM folderModel;
	final FolderResource$FolderDataAdapter folderAdapter = new FolderResource$FolderDataAdapter(this);
	View footerLabel;
	View footerRows;

	Boolean canPostAssignment = false;
	Boolean canPostDiscussion = false;
	Boolean canPostAssessment = false;
	boolean menuDropping = false;
	boolean showAssignmentFooter;
	boolean showAssessmentFooter;
	boolean showDocumentsFooter;
	boolean showDiscussionFooter;
	boolean showAlbumsFooter;
	boolean showPagesFooter;

	public FolderResource() throws RemoteExecutor.SessionException, AuthenticationException {
		folder = new ROFolder(RemoteExecutor.getInstance().getApiClient());
		section = new RSection(RemoteExecutor.getInstance().getApiClient());
		documents = new RODocuments(RemoteExecutor.getInstance().getApiClient());
	}

	@Override
	public IApiResourceHandler setup(int callType, String realm, Integer realmId, Integer folderId) {
		this.callType = callType;
		if (realm != null)
			this.realmName = realm;
		this.realmId = realmId;
		this.sectionFolderId = folderId;
		loadFolder();
		return this;
	}

	@Override
	public <V> void readParams(HashMap<String, V> params) {
		if (params.get("CourseAdminID") != null)
			courseAdmin = ((Integer) params.get("CourseAdminID")) == 1;
		parentName = (String) params.get("FolderParentName");
	}

	@Override
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
	}

	/** Loads (again) the folder's items. */
	public void loadFolder() {
		loadTask = jobManager.addJob(TAG, new FolderResourceClosure2(this));
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	@Override
	public View createView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setFragment(fragment);
		View view = inflater.inflate(R.layout.fragment_folder_list, container, false);
		TextView header = (TextView) view.findViewById(R.id.folder_header);
		if (callType == 2) {
			// a folder inside the section's materials: the header goes back up
			header.setText(parentName);
			header.setOnClickListener(new FolderResourceClosure5(this));
		} else {
			header.setText(fragment.getString(R.string.str_nav_materials));
		}
		ListView listView = (ListView) view.findViewById(R.id.folder_list);
		footerLabel = view.findViewById(R.id.folder_empty_label);
		// the rows under the items that open the section's lists (the section's options show them: buildFooterView)
		footerRows = inflater.inflate(R.layout.folder_footer_rows, listView, false);
		footerRows.findViewById(R.id.folder_footer_assignments).setOnClickListener(new FolderResourceClosure8(this));
		footerRows.findViewById(R.id.folder_footer_assessments).setOnClickListener(new FolderResourceClosure9(this));
		Integer admin = courseAdmin ? 1 : 0;
		footerRows.findViewById(R.id.folder_footer_documents).setOnClickListener(v -> openList(DocumentsFragment.newInstance(1, realmName, realmId, null, admin)));
		footerRows.findViewById(R.id.folder_footer_discussions).setOnClickListener(v -> openList(DiscussionsFragment.newInstance(1, realmName, realmId, null, admin)));
		footerRows.findViewById(R.id.folder_footer_albums).setOnClickListener(v -> openList(AlbumsFragment.newInstance(1, realmName, realmId, null, admin)));
		footerRows.findViewById(R.id.folder_footer_pages).setOnClickListener(v -> openList(PagesFragment.newInstance(1, realmName, realmId, null, admin)));
		listView.addFooterView(footerRows, null, false);
		listView.setAdapter(folderAdapter);
		listView.setOnItemClickListener(new FolderResourceClosure4(this));
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage(fragment.getString(R.string.folder_loading));
		progressDialog.setOnCancelListener(new FolderResourceClosure3(this));
		buildFooterView();
		return view;
	}

	/** The label under the list that says the folder is empty, once it has loaded, and the rows the options show. */
	void buildFooterView() {
		if (footerLabel != null)
			footerLabel.setVisibility(folderAdapter.shouldShowFooter() ? View.VISIBLE : View.GONE);
		if (footerRows != null) {
			showFooterRow(R.id.folder_footer_assignments, showAssignmentFooter);
			showFooterRow(R.id.folder_footer_assessments, showAssessmentFooter);
			showFooterRow(R.id.folder_footer_documents, showDocumentsFooter);
			showFooterRow(R.id.folder_footer_discussions, showDiscussionFooter);
			showFooterRow(R.id.folder_footer_albums, showAlbumsFooter);
			showFooterRow(R.id.folder_footer_pages, showPagesFooter);
		}
	}

	private void showFooterRow(int id, boolean shown) {
		footerRows.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	/** Opens a footer row's list over the section's pages, as a folder opens (back closes it). */
	void openList(Fragment list) {
		fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(R.id.section_nested_container, list, list.getClass().getSimpleName()).addToBackStack(null).commit();
	}

	@Override
	public void bindMenu(Menu menu) {
		// what the user may post in the section (FolderResourceClosure2 asks the server)
		if (menu != null) {
			if (Boolean.TRUE.equals(canPostAssignment)) {
				NewPostActivity.addPostItem(menu, fragment, NewPostActivity.POST_ASSIGNMENT, R.string.str_new_post_assignment, realmName, realmId);
			}
			if (Boolean.TRUE.equals(canPostDiscussion)) {
				NewPostActivity.addPostItem(menu, fragment, NewPostActivity.POST_DISCUSSION, R.string.str_new_post_discussion, realmName, realmId);
			}
		}
	}

	@Override
	public void cancelJobs() {
		jobManager.cancelJobs(TAG);
	}

	/** What the user may do at each location (one multioptions call); null when it fails. */
	MultiOptionsM requestMultiOptions(ArrayList<String> locations) {
		try {
			MultiRequestsObject requests = new MultiRequestsObject();
			requests.setRequests(locations);
			return new MultiCalls(RemoteExecutor.getInstance().getApiClient()).multiOptions(requests);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The section as last loaded, if it is cached. */
	SectionObject getCachedSection(Integer sectionId) {
		return CacheManager.getInstance().getSection(String.valueOf(sectionId));
	}

	SectionObject loadSection(RSection api, int sectionId) throws IOException {
		SectionObject loaded = api.view(sectionId);
		CacheManager.getInstance().putSection(loaded);
		return loaded;
	}

	/**
	 * Opens a document that can be shown without loading it first; false when its attachments have to be
	 * loaded (files, links, embeds and videos: FolderResourceClosure4 then opens each of them).
	 */
	boolean openDocument(String documentType, String realm, Integer realmId, int documentId) {
		if (!"external_tool".equals(documentType))
			return false;
		fragment.startActivity(CourseMaterialRouter.buildExternalToolIntent(activity, realmId, documentId, realm));
		return true;
	}
}
