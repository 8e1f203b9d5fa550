/*
 * Lists a section's materials folder in a ListView, with footer rows that open the section's other
 * lists. setup stores the call type, realm and ids and starts FolderLoadTask on the thread pool.
 * The task fetches the folder in the background; for call type 1 it also fetches the section's
 * visibility options and post permissions, writing them into this object's fields. finishLoad then
 * runs on the main thread, stores the model in folderModel and notifies FolderDataAdapter, whose
 * notifyDataSetChanged reruns buildFooterView. createView supplies the fragment, footers and
 * progress dialog that these later steps read.
 */
package com.drasavel.app.util.apihelpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drasavel.app.R;
import com.drasavel.app.deeplink.handler.CourseMaterialRouter;
import com.drasavel.app.ui.DiscussionsFragment;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.courses.AlbumsFragment;
import com.drasavel.app.ui.courses.AssessmentsFragment;
import com.drasavel.app.ui.courses.AssignmentsFragment;
import com.drasavel.app.ui.courses.DocumentsFragment;
import com.drasavel.app.ui.courses.PagesFragment;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.app.util.UtilMimeToIcon;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.data.MultiCalls;
import com.drasavel.restapi.legacy.services.data.RODocuments;
import com.drasavel.restapi.legacy.services.data.ROFolder;
import com.drasavel.restapi.legacy.services.data.RSection;
import com.drasavel.restapi.legacy.services.model.FolderM;
import com.drasavel.restapi.legacy.services.model.FolderObject;
import com.drasavel.restapi.legacy.services.model.MultiOptionsM;
import com.drasavel.restapi.legacy.services.model.MultiRequestsObject;
import com.drasavel.restapi.legacy.services.model.MultioptionsObject;
import com.drasavel.restapi.legacy.services.model.SectionObject;
import com.drasavel.restapi.legacy.services.model.SectionOptionsObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The materials of a section: its root folder (call type 1) or one of its folders (call type 2), as a list.
 * The loading is FolderLoadTask. The items' clicks are FolderResourceClosure4's (the older of the two
 * click handlers, the one that builds with this class), set on the list in createView.
 */
public class FolderResource extends DrasavelResource implements IApiResourceHandler {

	/**
	 * Key under which jobManager holds the load tasks; cancelJobs cancels every task registered
	 * under it.
	 */
	static final String TAG = "CSO_FOLDER";

	/**
	 * Selects what FolderLoadTask does: 1 lists the section's root folder with options and
	 * permissions, 2 views folder sectionFolderId, and 0 loads nothing but shows the progress
	 * dialog and, on success, finishes the activity with RESULT_POSTED.
	 */
	int callType;
	/**
	 * The section id used in every API call and in the multioptions paths.
	 */
	Integer realmId;
	Integer sectionFolderId;
	/**
	 * Kept as "sections" unless setup is given a non-null realm.
	 */
	String realmName = "sections";
	String title;
	/**
	 * True only when the CourseAdminID parameter is 1; passed on to the list fragments as 1 or 0.
	 */
	boolean courseAdmin = false;
	String parentName;

	Fragment fragment;
	Activity activity;
	ProgressDialog progressDialog;
	/**
	 * The task last started by loadFolder; LoadCancelListener cancels it.
	 */
	AsyncTask loadTask;
	final BackgroundJobManager jobManager = new BackgroundJobManager();

	/**
	 * API wrappers built once, in the constructor, from the current session's client.
	 */
	ROFolder folder;
	RSection section;
	RODocuments documents;

	/**
	 * Null until the first successful load; until then the adapter reports no rows and keeps the
	 * empty label hidden.
	 */
	FolderM folderModel;
	/**
	 * One adapter for the object's whole life, so a reload only swaps folderModel and notifies it.
	 */
	final FolderDataAdapter folderAdapter = new FolderDataAdapter(this);
	/**
	 * Both footers are set in createView and stay null before it, which is why buildFooterView
	 * checks them.
	 */
	View footerLabel;
	View footerRows;

	/**
	 * Boxed, so a permission map without the POST key stores null here; bindMenu compares with
	 * Boolean.TRUE, so null counts as no permission.
	 */
	Boolean canPostAssignment = false;
	Boolean canPostDiscussion = false;
	Boolean canPostAssessment = false;
	/**
	 * True while a load runs: set in onPreExecute and cleared in finishLoad, each time followed by
	 * a menu rebuild.
	 */
	boolean menuDropping = false;
	/**
	 * Written on the background thread during a call type 1 load and applied by buildFooterView
	 * once the adapter is notified.
	 */
	boolean showAssignmentFooter;
	boolean showAssessmentFooter;
	boolean showDocumentsFooter;
	boolean showDiscussionFooter;
	boolean showAlbumsFooter;
	boolean showPagesFooter;

	/**
	 * The three wrappers share the current session's client; getInstance can throw the declared
	 * session or authentication exception, so construction fails without a session.
	 */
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
		// The cast assumes an Integer; any value other than 1 sets false, and a missing key leaves
		// the earlier value.
		if (params.get("CourseAdminID") != null)
			courseAdmin = ((Integer) params.get("CourseAdminID")) == 1;
		// Null when the parameter is missing; the call type 2 header then shows no text.
		parentName = (String) params.get("FolderParentName");
	}

	@Override
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
		// The activity is captured once, for menu rebuilds and for the external tool intent.
		this.activity = fragment.getActivity();
	}

	/** Loads (again) the folder's items. */
	public void loadFolder() {
		// addJob registers the task under TAG so cancelJobs can stop it; the thread pool lets this
		// load run beside other AsyncTasks instead of queuing behind them.
		loadTask = jobManager.addJob(TAG, new FolderLoadTask(this));
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	@Override
	public View createView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set again so that later callbacks use the fragment that owns this view.
		setFragment(fragment);
		View view = inflater.inflate(R.layout.fragment_folder_list, container, false);
		TextView header = (TextView) view.findViewById(R.id.folder_header);
		if (callType == 2) {
			// a folder inside the section's materials: the header goes back up
			header.setText(parentName);
			header.setOnClickListener(new ParentFolderClickListener(this));
		} else {
			header.setText(fragment.getString(R.string.str_nav_materials));
		}
		ListView listView = (ListView) view.findViewById(R.id.folder_list);
		footerLabel = view.findViewById(R.id.folder_empty_label);
		// the rows under the items that open the section's lists (the section's options show them: buildFooterView)
		footerRows = inflater.inflate(R.layout.folder_footer_rows, listView, false);
		footerRows.findViewById(R.id.folder_footer_assignments).setOnClickListener(new AssignmentsRowClickListener(this));
		footerRows.findViewById(R.id.folder_footer_assessments).setOnClickListener(new AssessmentsRowClickListener(this));
		// Boxed once and captured by the lambdas, so a later change to courseAdmin does not reach
		// these rows.
		Integer admin = courseAdmin ? 1 : 0;
		footerRows.findViewById(R.id.folder_footer_documents).setOnClickListener(v -> openList(DocumentsFragment.newInstance(1, realmName, realmId, null, admin)));
		footerRows.findViewById(R.id.folder_footer_discussions).setOnClickListener(v -> openList(DiscussionsFragment.newInstance(1, realmName, realmId, null, admin)));
		footerRows.findViewById(R.id.folder_footer_albums).setOnClickListener(v -> openList(AlbumsFragment.newInstance(1, realmName, realmId, null, admin)));
		footerRows.findViewById(R.id.folder_footer_pages).setOnClickListener(v -> openList(PagesFragment.newInstance(1, realmName, realmId, null, admin)));
		// The footer goes in before setAdapter, which ListView requires on Android versions older
		// than 4.4.
		listView.addFooterView(footerRows, null, false);
		listView.setAdapter(folderAdapter);
		listView.setOnItemClickListener(new FolderResourceClosure4(this));
		// The dialog is built for every call type but shown only by a call type 0 load; cancelling
		// it stops the load and goes back.
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage(fragment.getString(R.string.folder_loading));
		progressDialog.setOnCancelListener(new LoadCancelListener(this));
		// Applies any footer state a load already wrote before this view existed.
		buildFooterView();
		return view;
	}

	/** The label under the list that says the folder is empty, once it has loaded, and the rows the options show. */
	void buildFooterView() {
		// Runs from createView and from every adapter notification, so it must cope with views not
		// yet created.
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
		// Added into the parent fragment's nested container with a back stack entry, so back or
		// the header's ParentFolderClickListener removes it again.
		fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(R.id.section_nested_container, list, list.getClass().getSimpleName()).addToBackStack(null).commit();
	}

	@Override
	public void bindMenu(Menu menu) {
		// what the user may post in the section (FolderLoadTask asks the server)
		if (menu != null) {
			// Only assignment and discussion posting add menu items here.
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
		// Cancels every task under TAG, including ones from earlier loadFolder calls.
		jobManager.cancelJobs(TAG);
	}

	/** What the user may do at each location (one multioptions call); null when it fails. */
	MultiOptionsM requestMultiOptions(ArrayList<String> locations) {
		// Any failure, session errors included, returns null; loadInBackground's loop then throws
		// on the null, and its catch reports the load as failed.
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
		// Looked up by the id's decimal text, so section 42 is read under "42".
		return CacheManager.getInstance().getSection(String.valueOf(sectionId));
	}

	SectionObject loadSection(RSection api, int sectionId) throws IOException {
		// A network call; the result is cached so the next call type 1 load finds it through
		// getCachedSection.
		SectionObject loaded = api.view(sectionId);
		CacheManager.getInstance().putSection(loaded);
		return loaded;
	}

	/**
	 * Opens a document that can be shown without loading it first; false when its attachments have to be
	 * loaded (files, links, embeds and videos: FolderResourceClosure4 then opens each of them).
	 */
	boolean openDocument(String documentType, String realm, Integer realmId, int documentId) {
		// The comparison is case-sensitive, and a null type also returns false.
		if (!"external_tool".equals(documentType))
			return false;
		fragment.startActivity(CourseMaterialRouter.buildExternalToolIntent(activity, realmId, documentId, realm));
		return true;
	}

	static class FolderDataAdapter extends BaseAdapter
	{

		private ColorMatrixColorFilter grayscaleFilter;
		private ColorMatrix saturationMatrix;
		final FolderResource folderResource;

		@Override
		public int getCount()
		{
			// Zero before the first load or when the server sent no item list.
			if(folderResource.folderModel == null || folderResource.folderModel.getItemsInFolderList() == null)
				return 0;
			else
				return folderResource.folderModel.getItemsInFolderList().size();
		}

		@Override
		public Object getItem(int position)
		{
			if(folderResource.folderModel == null || folderResource.folderModel.getItemsInFolderList() == null)
				return null;
			else
				return folderResource.folderModel.getItemsInFolderList().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Falls back to the position before loading; otherwise the item's folder id.
			if(folderResource.folderModel == null || folderResource.folderModel.getItemsInFolderList() == null)
				return position;
			else
				return folderResource.folderModel.getItemsInFolderList().get(position).getFolderId().intValue();
		}

		/** The folder has loaded and holds nothing: the label under the list says so. */
		public boolean shouldShowFooter()
		{
			// Example: before any load, folderModel is null and the label stays hidden; after a
			// load that left zero typed items, it shows.
			return folderResource.folderModel != null && getCount() == 0;
		}

		public boolean isAdapterEmpty()
		{
			// BaseAdapter's isEmpty tests getCount() == 0, so this is also true before the first
			// load.
			return super.isEmpty();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			View rowView = view;
			// ListView recycles rows, so the three optional views are hidden first; a recycled row
			// would otherwise keep what an earlier item showed.
			if(rowView == null)
				rowView = LayoutInflater.from(folderResource.fragment.getActivity()).inflate(R.layout.list_item_folder, parent, false);
			ImageView iconView = (ImageView)rowView.findViewById(R.id.folder_item_icon);
			TextView titleView = (TextView)rowView.findViewById(R.id.folder_item_title);
			ImageView completionIcon = (ImageView)rowView.findViewById(R.id.folder_item_completion_icon);
			TextView completionStatusView = (TextView)rowView.findViewById(R.id.folder_item_completion_status);
			TextView descriptionView = (TextView)rowView.findViewById(R.id.folder_item_description);
			completionIcon.setVisibility(View.GONE);
			completionStatusView.setVisibility(View.GONE);
			descriptionView.setVisibility(View.GONE);
			// ListView asks only for positions below getCount, so folderModel and its list are
			// loaded whenever this runs.
			String type = folderResource.folderModel.getItemsInFolderList().get(position).getType();
			String documentType = folderResource.folderModel.getItemsInFolderList().get(position).getDocument_type();
			String title = folderResource.folderModel.getItemsInFolderList().get(position).getTitle();
			String descriptionBody = folderResource.folderModel.getItemsInFolderList().get(position).getDescriptionBody();
			String completionStatus = folderResource.folderModel.getItemsInFolderList().get(position).getCompletionStatus();
			// removeEmptyItems drops items without a type in both load paths, so loaded items
			// reach the branches below.
			if(type != null)
			{
				if(type.equals("folder"))
				{
					iconView.setImageResource(R.drawable.ic_folder_item_folder);
					if(descriptionBody != null && descriptionBody.length() != 0)
					{
						descriptionView.setText(descriptionBody);
						descriptionView.setVisibility(View.VISIBLE);
					}
				} else
				if(type.equals("assignment"))
					iconView.setImageResource(R.drawable.ic_folder_item_assignment);
				else
				if(type.equals("assessment"))
					iconView.setImageResource(R.drawable.ic_folder_item_assessment);
				else
				if(type.equals("discussion"))
					iconView.setImageResource(R.drawable.ic_folder_item_discussion);
				else
				if(type.equals("document"))
				{
					// Links and external tools are matched case-insensitively; any other document
					// gets an icon chosen from its title's file extension.
					if(documentType.equalsIgnoreCase("link"))
						iconView.setImageResource(R.drawable.ic_folder_item_link);
					else
					if(documentType.equalsIgnoreCase("external_tool"))
						iconView.setImageResource(R.drawable.ic_folder_item_external_tool);
					else
						iconView.setImageResource(UtilMimeToIcon.getIconForFileName(title));
				} else
				if(type.equals("page"))
					iconView.setImageResource(R.drawable.ic_folder_item_page);
				else
				if(type.equals("media-album"))
					iconView.setImageResource(R.drawable.ic_folder_item_album);
				else
				if(type.equals("package"))
					iconView.setImageResource(R.drawable.ic_folder_item_package);
				else
				if(type.equals("web_package"))
					iconView.setImageResource(R.drawable.ic_folder_item_web_package);
				// Only available items (value 1) get the title color, and among those an item
				// isEnabled rejects gets gray text and the grayscale icon filter.
				if(folderResource.folderModel.getItemsInFolderList().get(position).getAvailable().intValue() == 1)
				{
					titleView.setTextColor(folderResource.fragment.getResources().getColor(R.color.folder_item_title));
					if(!isEnabled(position))
					{
						titleView.setTextColor(folderResource.fragment.getResources().getColor(R.color.folder_item_disabled));
						iconView.setColorFilter(grayscaleFilter);
					} else
					{
						iconView.setColorFilter(null);
					}
				}
				if(title != null && title.length() != 0)
					titleView.setText(title);
				else
					titleView.setText(folderResource.fragment.getString(R.string.folder_item_untitled));
				// Items with completion rules show a completed or not-completed icon; completed
				// ones also color the status text.
				if(folderResource.folderModel.getItemsInFolderList().get(position).getHasRules().intValue() == 1)
				{
					completionIcon.setVisibility(View.VISIBLE);
					if(folderResource.folderModel.getItemsInFolderList().get(position).getCompleted().intValue() == 1)
					{
						completionIcon.setImageResource(R.drawable.ic_folder_item_completed);
						completionStatusView.setTextColor(folderResource.fragment.getResources().getColor(R.color.folder_item_completed));
					} else
					{
						completionIcon.setImageResource(R.drawable.ic_folder_item_not_completed);
					}
				}
				// The status text is HTML, rendered by Html.fromHtml; an empty string keeps the
				// status view hidden.
				if(completionStatus.length() != 0)
				{
					completionStatusView.setVisibility(View.VISIBLE);
					completionStatusView.setText(Html.fromHtml(completionStatus));
				}
				// Unavailable items get an opaque white background.
				if(folderResource.folderModel.getItemsInFolderList().get(position).getAvailable().intValue() != 1)
					rowView.setBackgroundColor(0xffffffff);
			}
			return rowView;
		}

		@Override
		public boolean isEnabled(int position)
		{
			String type = null;
			if(folderResource.folderModel != null)
			{
				type = folderResource.folderModel.getItemsInFolderList().get(position).getType();
			}
			// Disabled only when the type is non-null and outside the nine known types: "quiz"
			// gives false, "page" gives true, and a null type or no model gives true.
			if(type != null && !type.equals("folder") && !type.equals("assignment") && !type.equals("assessment") && !type.equals("discussion") && !type.equals("document") && !type.equals("page") && !type.equals("media-album") && !type.equals("web_package") && !type.equals("package"))
				return false;
			else
				return true;
		}

		@Override
		public void notifyDataSetChanged()
		{
			// buildFooterView runs before the base class notifies the list, so the footers change
			// together with the rows.
			Log.i("CSO_FOLDER", "FolderDataAdapter notifyDataSetChanged");
			folderResource.buildFooterView();
			super.notifyDataSetChanged();
		}

		public FolderDataAdapter(FolderResource resource)
		{
			super();
			folderResource = resource;
			saturationMatrix = new ColorMatrix();
			// Saturation 0 maps every color to gray; the filter is built once and shared by all
			// rows.
			saturationMatrix.setSaturation(0.0F);
			grayscaleFilter = new ColorMatrixColorFilter(saturationMatrix);
		}
	}

	static class FolderLoadTask extends AsyncTask
	{
		/**
		 * The loaded model stays here until finishLoad copies it into folderModel on the main
		 * thread, so the adapter never reads a list still being changed.
		 */
		private FolderM folder;
		final FolderResource resource;

		FolderLoadTask(FolderResource resource)
		{
			this.resource = resource;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// loadFolder passes new Void[0], so the varargs array really is a Void[] and the cast
			// holds.
			return this.loadInBackground((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// loadInBackground returns only true or false, so the Boolean cast holds.
			this.finishLoad((Boolean) result);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			Log.d("CSO_FOLDER", "onPreExecute -> CallType : " + String.valueOf(this.resource.callType));
			// Only call type 0 shows the dialog, and only when createView has built it.
			switch (this.resource.callType)
			{
				case 0:
					if ((this.resource.progressDialog != null) && (!this.resource.progressDialog.isShowing()))
						this.resource.progressDialog.show();
					break;
				default:
					break;
			}
			// The menu is rebuilt at the start and again at the end of each load.
			this.resource.menuDropping = true;
			this.resource.invalidateOptionsMenu(this.resource.activity);
		}

		protected Boolean loadInBackground(Void[] params)
		{
			Log.d("CSO_FOLDER", "doInBackground");
			try
			{
				switch (this.resource.callType)
				{
					case 1:
					{
						// Asks for at most 200 items in one request.
						this.resource.folder.setLimit(200);
						this.folder = this.resource.folder.listFolder(this.resource.realmId);
						removeEmptyItems(this.folder);
						// Uses the cached section when present, otherwise fetches and caches it; a
						// null anywhere in the options chain throws and fails the load.
						SectionObject section = this.resource.getCachedSection(this.resource.realmId);
						SectionOptionsObject.SectionOptionsVisibilityObject visibility = (section == null
								? this.resource.loadSection(this.resource.section, this.resource.realmId.intValue()) : section).getOptions().getSectionMaterialsVisibility();
						// Each footer row is shown only when its server value is 1.
						this.resource.showAssignmentFooter = (visibility.getAssignmentsVisible().intValue() == 1);
						this.resource.showAssessmentFooter = (visibility.getAssessmentsVisible().intValue() == 1);
						this.resource.showDocumentsFooter = (visibility.getDocumentsVisible().intValue() == 1);
						this.resource.showDiscussionFooter = (visibility.getDiscussionVisible().intValue() == 1);
						this.resource.showAlbumsFooter = (visibility.getAlbumVisible().intValue() == 1);
						this.resource.showPagesFooter = (visibility.getPagesVisible().intValue() == 1);
						ArrayList<String> paths = new ArrayList<String>();
						// For section 42 this gives "/v1/sections/42/assignments"; responses are
						// matched to these paths by exact string equality.
						String assignmentsPath = "/v1/sections/" + String.valueOf(this.resource.realmId) + "/assignments";
						String discussionsPath = "/v1/sections/" + String.valueOf(this.resource.realmId) + "/discussions";
						paths.add(assignmentsPath);
						paths.add(discussionsPath);
						// One multioptions request covers both paths; a response with a code other
						// than 200 leaves that permission as it was.
						for (MultioptionsObject response : this.resource.requestMultiOptions(paths).getResponses())
						{
							if (response.getResponse_code().intValue() == 200)
							{
								if (response.getLocation().equals(assignmentsPath))
								{
									// The map returns null when it has no POST entry; bindMenu
									// treats that as false.
									this.resource.canPostAssignment = response.getPermissionMap().get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST);
									continue;
								}
								if (response.getLocation().equals(discussionsPath))
								{
									this.resource.canPostDiscussion = response.getPermissionMap().get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST);
								}
							}
						}
						break;
					}
					case 2:
						this.resource.folder.setLimit(200);
						// A subfolder load fetches only the items; the footer flags and
						// permissions keep their earlier values.
						this.folder = this.resource.folder.viewFolder(this.resource.realmId, this.resource.sectionFolderId);
						removeEmptyItems(this.folder);
						break;
					default:
						break;
				}
			}
			catch (IOException e)
			{
				// The message, which may be null, is kept in title and logged; the load then
				// reports failure.
				this.resource.title = e.getMessage();
				Log.e("CSO_FOLDER", "error in doInBackground, possible resource operation failure : " + this.resource.title);
				e.printStackTrace();
				return false;
			}
			catch (Exception e)
			{
				this.resource.title = e.getMessage();
				Log.e("CSO_FOLDER", "error in doInBackground, possible resource operation failure : " + this.resource.title);
				e.printStackTrace();
				return false;
			}
			// Call type 0 and any other value load nothing and still report success.
			return true;
		}

		// drops folder items that have no type
		private void removeEmptyItems(FolderM model)
		{
			// Null or empty lists are left as they are; Iterator.remove deletes during the walk
			// without a ConcurrentModificationException.
			if ((model.getItemsInFolderList() != null) && (!model.getItemsInFolderList().isEmpty()))
			{
				Iterator<FolderObject> iterator = model.getItemsInFolderList().iterator();
				while (iterator.hasNext())
					if (TextUtils.isEmpty(iterator.next().getType()))
						iterator.remove();
			}
		}

		protected void finishLoad(Boolean success)
		{
			super.onPostExecute(success);
			this.resource.menuDropping = false;
			this.resource.invalidateOptionsMenu(this.resource.activity);
			if (success.booleanValue())
			{
				Log.d("CSO_FOLDER", "onPostExecute : Success");
				switch (this.resource.callType)
				{
					// Call type 0 closes the screen with RESULT_POSTED instead of showing a list.
					case 0:
						this.resource.fragment.getActivity().setResult(NewPostActivity.RESULT_POSTED);
						this.resource.fragment.getActivity().finish();
						break;
					case 1:
						this.resource.folderModel = this.folder;
						this.resource.folderAdapter.notifyDataSetChanged();
						break;
					case 2:
						this.resource.folderModel = this.folder;
						this.resource.folderAdapter.notifyDataSetChanged();
						this.resource.footerLabel.setVisibility(this.resource.folderAdapter.shouldShowFooter() ? View.VISIBLE : View.GONE);
						break;
					default:
						break;
				}
			}
			else
			{
				Log.d("CSO_FOLDER", "onPostExecute : failure");
				// With no fragment or activity the toast is skipped, and this return also skips
				// dismissing the dialog.
				if ((this.resource.fragment == null) || (this.resource.fragment.getActivity() == null))
					return;
				switch (this.resource.callType)
				{
					case 1:
						ToastSGY.makeText(this.resource.fragment.getActivity(), this.resource.fragment.getActivity().getString(com.drasavel.app.R.string.folder_load_error), Toast.LENGTH_SHORT).show();
						break;
					case 2:
						ToastSGY.makeText(this.resource.fragment.getActivity(), this.resource.fragment.getActivity().getString(com.drasavel.app.R.string.folder_load_error), Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			}
			// Reached after a success, and after a failure that still has its activity.
			if ((this.resource.progressDialog != null) && (this.resource.progressDialog.isShowing()))
				this.resource.progressDialog.dismiss();
		}
	}

	static class LoadCancelListener
		implements DialogInterface.OnCancelListener
	{
		final FolderResource resource;

		LoadCancelListener(FolderResource resource)
		{
			this.resource = resource;
		}

		public void onCancel(DialogInterface dialog)
		{
			// cancel(true) may interrupt the worker thread; the back press then leaves the screen
			// that was waiting.
			this.resource.loadTask.cancel(true);
			this.resource.fragment.getActivity().onBackPressed();
		}
	}

	static class ParentFolderClickListener
		implements View.OnClickListener
	{
		final FolderResource resource;

		ParentFolderClickListener(FolderResource resource)
		{
			this.resource = resource;
		}

		public void onClick(View view)
		{
			// Pops the top entry of the nested back stack, the folder openList or a row click
			// added.
			this.resource.fragment.getParentFragment().getChildFragmentManager().popBackStackImmediate();
		}
	}

	static class FolderTitleUpdater implements Runnable
	{
		FolderResource folderResource;
		private TextView titleView;

		FolderTitleUpdater(FolderResource folderResource, TextView titleView)
		{
			super();
			this.folderResource = folderResource;
			this.titleView = titleView;
		}

		@Override
		public void run()
		{
			// Call type 1 shows the materials title; call type 2 shows the folder's own title once
			// loaded, else the materials title; other types leave the text unchanged.
			switch(folderResource.callType)
			{
			default:
				break;

			case 1:
				titleView.setText(folderResource.fragment.getString(R.string.str_nav_materials));
				break;

			case 2:
				if(folderResource.folderModel != null && folderResource.folderModel.getSelfFolder() != null)
				{
					titleView.setText(folderResource.folderModel.getSelfFolder().getTitle());
				} else
				{
					titleView.setText(folderResource.fragment.getString(R.string.str_nav_materials));
				}
				break;
			}
		}
	}

	static class AssignmentsRowClickListener implements View.OnClickListener
	{

		final FolderResource folderResource;

		@Override
		public void onClick(View view)
		{
			Log.i("CSO_FOLDER", "footerview materials ASSIGNMENT clicked");
			AssignmentsFragment assignmentsFragment = null;
			try
			{
				// Always opened for the "sections" realm with the section id, and with 1 or 0 for
				// the admin flag.
				AssignmentsFragment newFragment = AssignmentsFragment.newInstance(Integer.valueOf(1), "sections", folderResource.realmId, null, Integer.valueOf(folderResource.courseAdmin ? 1: 0));
				// The fragment instance is retained across configuration changes.
				newFragment.setRetainInstance(true);
				assignmentsFragment = newFragment;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// Tagged with the fragment's class name and put on the back stack, so back returns to
			// the materials.
			folderResource.fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(com.drasavel.app.R.id.section_nested_container, assignmentsFragment, AssignmentsFragment.class.getSimpleName()).addToBackStack(null).commit();
		}

		AssignmentsRowClickListener(FolderResource resource)
		{
			super();
			folderResource = resource;
		}
	}

	static class AssessmentsRowClickListener implements View.OnClickListener
	{

		final FolderResource folderResource;

		@Override
		public void onClick(View view)
		{
			Log.i("CSO_FOLDER", "footerview materials ASSESSMENTS clicked");
			// The assessments visit is tracked before the list opens.
			TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SECTION_MATERIAL_ASSESSMENTS, folderResource.realmId);
			AssessmentsFragment assessmentsFragment = null;
			try
			{
				assessmentsFragment = AssessmentsFragment.newInstance(Integer.valueOf(1), "sections", folderResource.realmId, null, Integer.valueOf(folderResource.courseAdmin ? 1: 0));
				assessmentsFragment.setRetainInstance(true);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// If the fragment cannot be built, nothing is committed.
				return;
			}
			// Tagged "AssessmentListFragment" and put on the back stack so back returns to the
			// materials.
			folderResource.fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(com.drasavel.app.R.id.section_nested_container, assessmentsFragment, "AssessmentListFragment").addToBackStack(null).commit();
		}

		AssessmentsRowClickListener(FolderResource resource)
		{
			super();
			folderResource = resource;
		}
	}
}
