/*
 * Receives a share intent, logs what it carries, then leads the user through three chained
 * spinners: content type, then realm, then the target within that realm. Picking a type either
 * forwards the intent straight to NewPostActivity or starts an AsyncTask that checks post
 * permission or loads sections before the realm spinner is shown. Picking a realm either forwards
 * the intent or loads sections or groups and asks for all their permissions in one multi-options
 * request, then marks each target for the where adapter. Background tasks write the shared fields
 * (sections, groups, permission flags) and later branches and adapters read them, so the order of
 * selections matters: the grade item branch needs sections and hasAdminSection from an earlier
 * load.
 */
package com.drasavel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.services.data.CSOAssignment;
import com.drasavel.restapi.services.data.MultiCalls;
import com.drasavel.restapi.services.data.ROEvent;
import com.drasavel.restapi.legacy.services.data.ROUpdates;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.GroupObject;
import com.drasavel.restapi.legacy.services.model.MultiOptionsM;
import com.drasavel.restapi.legacy.services.model.MultiRequestsObject;
import com.drasavel.restapi.legacy.services.model.MultioptionsObject;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the beginning of the sharing workflow, showing the content types
 * that can be shared
 * 
 * @see Activity
 * 
 */
public class SharePickerActivity extends DrasavelNonRotateableActivity {

	// UI Variables
	private Spinner typeSpinner = null;
	/**
	 * Shown in each task's onPreExecute and hidden again in its result handler, whether the task
	 * succeeded or failed.
	 */
	ProgressBar progressBar = null;
	Spinner realmSpinner = null;
	Spinner whereSpinner = null;

	// Context
	Context context = SharePickerActivity.this;
	/**
	 * Both context and activity point at this instance; activity is what the listeners use to
	 * start NewPostActivity.
	 */
	Activity activity = SharePickerActivity.this;
	/**
	 * Holds the incoming share intent, which is later retargeted with setClass and sent on, so the
	 * sender's extras travel along with it.
	 */
	Intent intent = null;

	// Adapters
	WhichRealmDataAdapter realmAdapter = null;
	/**
	 * Rebuilt on every realm selection from the current typePosition and realmPosition.
	 */
	WhereInRealmDataAdapter whereAdapter = null;

	/**
	 * Following the switch comments, 0 is updates, 1 assignments, 2 discussion, 3 events and 4
	 * files; background tasks read it to choose request paths and flags.
	 */
	int typePosition = 0; // Spinner location in the upload type

	/**
	 * Following the switch comments, 0 is sections, 1 groups, 2 me, 3 grade item, and 4 only shows
	 * the where adapter.
	 */
	int realmPosition = 0; // Spinner location in the realms

	// Types of data
	ROUpdates updates = null;
	/**
	 * REST helpers that are created anew inside each background task from the shared API client.
	 */
	ROEvent eventData = null;
	RUser userData = null;
	CSOAssignment assignmentData = null;

	// Permissions
	boolean canPostUpdates = false;
	private boolean unusedFlag = false;
	/**
	 * Set by the events permission check and read by the "me" branch before it adds a NewPostType.
	 */
	boolean canPostEvents = false;
	/**
	 * Both are ORed over active sections in the assignments load and never reset here, so once
	 * true they stay true; the grade item branch runs only when hasAdminSection is true.
	 */
	boolean hasAdminSection = false;
	boolean hasNonAdminSection = false;

	// List of sections and groups that can be chosen as targets
	ArrayList<SectionInfo> sections = null;
	/**
	 * Rebuilt from scratch on every groups load.
	 */
	ArrayList<GroupInfo> groups = null;
	ArrayList<GradeItemInfo> gradeItems;

	// Counters
	int unusedCounter = 0;

	/**
	 * Wires the three spinners so that each selection resets the spinners after it and triggers
	 * the next load.
	 */
	@Override
	protected void onCreate (final Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.share_picker_layout);

		// The progress bar stays hidden until a background task starts.
		progressBar.setVisibility(View.INVISIBLE);

		// Kept in a field so the listeners can forward the same intent later.
		intent = getIntent();

		// get intent
		Intent mIntent = getIntent();

		String action = mIntent.getAction();
		String type = mIntent.getType();
		mIntent.getData();
		// These log calls only record the parts of the incoming intent for diagnosis; nothing
		// below depends on them.
		Log.i("ShareSorterActivity", "Intent getDataString : "+mIntent.getDataString());
		Log.i("ShareSorterActivity", "Intent getScheme : "+mIntent.getScheme());
		Log.i("ShareSorterActivity", "Intent getCategories : "+mIntent.getCategories());
		Log.i("ShareSorterActivity", "Intent getData : "+mIntent.getData());
		Log.i("ShareSorterActivity", "Intent getExtras : "+mIntent.getExtras());
		Log.i("ShareSorterActivity", "Intent Date : "+mIntent.toString());

		Log.i("ShareSorterActivity", "Intent action : "+action);
		Log.i("ShareSorterActivity", "Intent type : "+type);

		// Only ACTION_SEND with a MIME type is examined: text types log EXTRA_TEXT, "unknown/"
		// types do nothing, and every other type reads EXTRA_STREAM as a Uri and logs it.
		if(Intent.ACTION_SEND.equals(action)&&type!=null){
			if(type.startsWith("text/")){
				Log.i("ShareSorterActivity", "Type : "+type+" content : "+mIntent.getStringExtra(Intent.EXTRA_TEXT));
			}
			else if(type.startsWith("unknown/")){

			}
			else{
				Uri file = (Uri) mIntent.getParcelableExtra(Intent.EXTRA_STREAM);
				Log.i("ShareSorterActivity", "Type : "+type+" content : "+file.toString()+" path : "+file.getPath());
			}
		}

		// The where spinner stays hidden until a realm has been chosen.
		whereSpinner.setVisibility(View.INVISIBLE);

		// Show list of potential share types
		ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(this, R.array.group_picker_types, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);

		// Trigger on a type selection
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			// Android also calls this for the spinner's initial selection once the adapter is set,
			// so with the default position 0 the updates permission check starts without any user
			// action.
			public void onItemSelected (AdapterView<?> parent, android.view.View view, int position, long id) {
				Log.i("ShareSorterActivity", "whatTypeSpinner.setOnItemSelectedListener Position selected  : "+position+" Id Selected : "+id);
				typePosition = position;
				realmSpinner.setVisibility(View.INVISIBLE);
				whereSpinner.setVisibility(View.INVISIBLE);
				// Built before the switch so that every branch that shows the realm spinner binds
				// an adapter made for the new type.
				realmAdapter = new WhichRealmDataAdapter(SharePickerActivity.this, typePosition);
				switch (typePosition) {
					// Files skip the realm and target choice and go straight to NewPostActivity
					// with NewPostType 48.
					case 4: // Files
						realmSpinner.setVisibility(View.INVISIBLE);
						whereSpinner.setVisibility(View.INVISIBLE);
						intent.setClass(activity, NewPostActivity.class);
						intent.putExtra("NewPostType", 48);
						activity.startActivity(intent);
						break;

					case 3:// Events
						// onPreExecute shows progress on the UI thread, doInBackground runs the
						// network call, and onPostExecute hands the result back to the UI thread.
						new AsyncTask<Void, Void, Boolean>(){

							@Override
							protected Boolean doInBackground(Void... arg0) {
								return fetchEventPostPermission(arg0);
							}

							protected void onPostExecute(Boolean result) {
								showEventsResult(result);
							};

							protected void onPreExecute() {
								super.onPreExecute();
								progressBar.setVisibility(View.VISIBLE);
							};

							// Asks the events service for the permissions of realm "users" and the
							// current user id and stores the POST entry in canPostEvents; if that
							// entry is missing, unboxing throws inside the try, so any failure
							// leaves the result false.
							protected Boolean fetchEventPostPermission (Void... params) {
								Boolean result = false;
								try {
									eventData = new ROEvent(RemoteExecutor.getInstance().getApiClient());
									HashMap<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> eventPostPermission = eventData.getPermissions("users", RemoteExecutor.getInstance().getUserId());
									canPostEvents = eventPostPermission.get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST);
									result = true;
								}
								catch (IOException e) {
									e.printStackTrace();
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								return result;
							}

							// Called from onPostExecute; on success it binds and shows the realm
							// spinner, on failure it hides both later spinners, and it hides
							// progress in both cases.
							protected void showEventsResult (Boolean result) {
								super.onPostExecute(result);
								if (result) {
									realmAdapter.notifyDataSetChanged();
									realmSpinner.setAdapter(realmAdapter);
									realmSpinner.setVisibility(View.VISIBLE);
								}
								else {
									realmSpinner.setVisibility(View.INVISIBLE);
									whereSpinner.setVisibility(View.INVISIBLE);
								}
								progressBar.setVisibility(View.INVISIBLE);
							}
						}.execute();
						break;

					case 2: // Discussion
						// Discussions need no permission lookup, so the realm spinner is shown at
						// once.
						realmAdapter.notifyDataSetChanged();
						realmSpinner.setAdapter(realmAdapter);
						realmSpinner.setVisibility(View.VISIBLE);
						break;
					case 1: // Assignments
						new AsyncTask<Void, Void, Boolean>(){

							@Override
							protected Boolean doInBackground(Void... arg0) {
								return loadSections(arg0);
							}

							protected void onPostExecute(Boolean result) {
								showSectionsResult(result);
							};

							protected void onPreExecute() {
								super.onPreExecute();
								progressBar.setVisibility(View.VISIBLE);
							};

							// Keeps only sections whose active flag is 1 and parses the section
							// and course ids from strings; a non-numeric id throws and fails the
							// whole load.
							protected Boolean loadSections (Void... params) {
								Boolean result = false;
								try {
									userData = new RUser(RemoteExecutor.getInstance().getApiClient());
									sections = new ArrayList<SectionInfo>();

									for (SectionObject sectionObject: userData.listSections(RemoteExecutor.getInstance().getUserId()).getSections()) {
										if (sectionObject.getActive().intValue() == 1) {
											SectionInfo sectionfromCallBack = new SectionInfo();
											sectionfromCallBack.id = Integer.parseInt(sectionObject.getSection_id());
											sectionfromCallBack.description = sectionObject.getSection_title();
											sectionfromCallBack.courseId = Integer.parseInt(sectionObject.getCourse_id());
											sectionfromCallBack.name = sectionObject.getCourse_title();
											// isChosen is true exactly for sections where the user
											// is admin.
											sectionfromCallBack.isChosen = sectionObject.getIsAdmin().intValue() == 1;
											// With one admin section and one non-admin section,
											// both flags end up true; with only admin sections
											// hasNonAdminSection stays as it was.
											hasAdminSection = hasAdminSection | sectionfromCallBack.isChosen;
											hasNonAdminSection = hasNonAdminSection | !sectionfromCallBack.isChosen;
											sections.add(sectionfromCallBack);
										}
									}
									result = true;
								}

								catch (IOException e) {
									e.printStackTrace();
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								return result;
							}

							protected void showSectionsResult (Boolean result) {
								super.onPostExecute(result);
								if (result) {
									realmAdapter.notifyDataSetChanged();
									realmSpinner.setAdapter(realmAdapter);
									realmSpinner.setVisibility(View.VISIBLE);
								}
								else {
									realmSpinner.setVisibility(View.INVISIBLE);
									whereSpinner.setVisibility(View.INVISIBLE);
								}
								progressBar.setVisibility(View.INVISIBLE);

							}
						}.execute();
						break;
					case 0: // updates
						new AsyncTask<Void, Void, Boolean>(){

							@Override
							protected Boolean doInBackground(Void... arg0) {
								return fetchUserPostPermission(arg0);
							}

							protected void onPostExecute(Boolean result) {
								showUpdatesResult(result);
							};

							protected void onPreExecute() {
								super.onPreExecute();
								progressBar.setVisibility(View.VISIBLE);
							};

							// Same pattern as the events check, but it uses the updates service
							// and writes canPostUpdates.
							protected Boolean fetchUserPostPermission (Void... params) {
								Boolean result = false;
								try {
									updates = new ROUpdates(RemoteExecutor.getInstance().getApiClient());
									HashMap<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> updatePostPermission = updates.getPermissions("users", RemoteExecutor.getInstance().getUserId());
									canPostUpdates = updatePostPermission.get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST);
									result = true;
								}
								catch (IOException e) {
									e.printStackTrace();
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								return result;
							}

							// Same handling as the events result: show the realm spinner on
							// success, hide both later spinners on failure.
							protected void showUpdatesResult (Boolean result) {
								super.onPostExecute(result);
								if (result) {
									realmAdapter.notifyDataSetChanged();
									realmSpinner.setAdapter(realmAdapter);
									realmSpinner.setVisibility(View.VISIBLE);
								}
								else {
									realmSpinner.setVisibility(View.INVISIBLE);
									whereSpinner.setVisibility(View.INVISIBLE);
								}
								progressBar.setVisibility(View.INVISIBLE);

							}
						}.execute();
						break;

				}
			}

			public void onNothingSelected (AdapterView<?> parent) {
				// Do nothing.
			}
		});

		// Create listener to detect what realm selected
		realmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@SuppressWarnings("unchecked")
			public void onItemSelected (AdapterView<?> parent, android.view.View view, int position, long id) {
				Log.i("ShareSorterActivity", "whichRealmSpinner.onItemSelected position : "+position+" id : "+id);
				// Uses the row id that the realm adapter reports, not the position, so that
				// adapter's ids decide which branch runs.
				realmPosition = (int) id;
				whereSpinner.setVisibility(View.INVISIBLE);
				// Built before the switch so every branch that shows the where spinner binds an
				// adapter made for the current type and realm.
				whereAdapter = new WhereInRealmDataAdapter(SharePickerActivity.this, typePosition, realmPosition);
				switch (realmPosition) {
					case 0: // Sections
						new AsyncTask<Void, Void, Boolean>(){

							@Override
							protected Boolean doInBackground(Void... arg0) {
								return loadSectionsWithPermissions(arg0);
							}

							protected void onPostExecute(Boolean result) {
								showSectionItemsResult(result);
							};

							protected void onPreExecute() {
								super.onPreExecute();
								progressBar.setVisibility(View.VISIBLE);
							};

							// Reloads active sections without touching the admin flags, builds one
							// options path per section for the current type, sends them all in one
							// multiOptions call, and marks the sections where POST is allowed.
							protected Boolean loadSectionsWithPermissions (Void... params) {
								Boolean result = false;
								try {
									userData = new RUser(RemoteExecutor.getInstance().getApiClient());
									sections = new ArrayList<SectionInfo>();

									for (SectionObject sectionObject: userData.listSections(RemoteExecutor.getInstance().getUserId()).getSections()) {
										if (sectionObject.getActive().intValue() == 1) {
											SectionInfo sectionfromCallBack = new SectionInfo();
											sectionfromCallBack.id = Integer.parseInt(sectionObject.getSection_id());
											sectionfromCallBack.description = sectionObject.getSection_title();
											sectionfromCallBack.courseId = Integer.parseInt(sectionObject.getCourse_id());
											sectionfromCallBack.name = sectionObject.getCourse_title();
											sectionfromCallBack.isChosen = sectionObject.getIsAdmin().intValue() == 1;
											sections.add(sectionfromCallBack);
										}
									}

									// Read permissions for multioptions call
									List<String> requests = new ArrayList();
									for (SectionInfo section: sections) {
										switch (typePosition) {
											case 0: // Updates
												requests.add("/v1/sections/"+section.id+"/updates");
												break;
											case 1: // assignment
												if (section.isChosen) {
													requests.add("/v1/sections/"+section.id+"/assignments");
												}
												break;
											case 2: // discussions
												requests.add("/v1/sections/"+section.id+"/discussions");
												break;
											case 3: // events
												requests.add("/v1/sections/"+section.id+"/events");
												break;
										}
									}
									MultiCalls multi = new MultiCalls(RemoteExecutor.getInstance().getApiClient());
									MultiOptionsM permissionList;
									MultiRequestsObject userRequests = new MultiRequestsObject();
									userRequests.setRequests(requests);
									permissionList = multi.multiOptions(userRequests);
									HashMap<Integer, HashMap<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean>> permmap = new HashMap<Integer, HashMap<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean>>();
									for (MultioptionsObject permRes: permissionList.getResponses()) {
										// "/v1/sections/42/updates" splits into "", "v1",
										// "sections", "42", "updates", so index 3 gives the id 42
										// used as the map key.
										String sectionIds[] = permRes.getLocation().split("/");
										permmap.put(Integer.parseInt(sectionIds[3]), permRes.getPermissionMap());
									}

									// A section with no response or no POST entry is left
									// unmarked; otherwise a POST of true sets the type's flag
									// (isArchived, isOwned for admin sections only, isAllowed or
									// isActive).
									for (SectionInfo section: sections) {
										if (permmap != null && permmap.get(section.id) != null && permmap.get(section.id).get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST) != null) {
											if (permmap.get(section.id).get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST)) { // If user can create

												switch (typePosition) {
													case 0: // Updates
														section.isArchived = Boolean.TRUE;
														break;
													case 1: // assignment
														if (section.isChosen) {
															section.isOwned = Boolean.TRUE;
														}
														break;
													case 2: // discussions
														section.isAllowed = Boolean.TRUE;
														break;
													case 3: // events
														section.isActive = Boolean.TRUE;
														break;
												}
											}
										}
										else {
											result = true;
											continue;
										}
									}
									result = true;
								}
								catch (IOException e) {
									e.printStackTrace();
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								return result;
							}

							// Shows the where spinner only after a successful load; on failure the
							// where spinner is hidden and the realm spinner stays visible.
							protected void showSectionItemsResult (Boolean result) {
								super.onPostExecute(result);
								if (result) {
									whereAdapter.notifyDataSetChanged();
									whereSpinner.setAdapter(whereAdapter);
									whereSpinner.setVisibility(View.VISIBLE);
								}
								else {
									whereSpinner.setVisibility(View.INVISIBLE);
								}
								progressBar.setVisibility(View.INVISIBLE);

							}
						}.execute();
						break;
					case 1: // Groups
						new AsyncTask<Void, Void, Boolean>(){

							@Override
							protected Boolean doInBackground(Void... arg0) {
								return loadGroupsWithPermissions(arg0);
							}

							protected void onPostExecute(Boolean result) {
								showGroupsResult(result);
							};

							protected void onPreExecute() {
								super.onPreExecute();
								progressBar.setVisibility(View.VISIBLE);
							};

							// Takes every group the user has, with no active filter, and sets
							// isSelected from the admin flag.
							protected Boolean loadGroupsWithPermissions (Void... params) {
								Boolean result = false;
								try {
									userData = new RUser(RemoteExecutor.getInstance().getApiClient());
									groups = new ArrayList<GroupInfo>();

									for (GroupObject groupObject: userData.listGroups(RemoteExecutor.getInstance().getUserId()).getGroups()) {
										GroupInfo group = new GroupInfo();
										group.id = Integer.parseInt(groupObject.getGroup_id());
										group.name = groupObject.getTitle();
										group.isSelected = groupObject.getIsAdmin().intValue() == 1;
										groups.add(group);
									}

									// Read permissions for multioptions call
									List<String> requests = new ArrayList();
									for (GroupInfo group: groups) {
										// There is no case for type 1, so assignments produce an
										// empty request list for groups.
										switch (typePosition) {

											case 0:
												requests.add("/v1/groups/"+group.id+"/updates");
												break;

											case 2:
												requests.add("/v1/groups/"+group.id+"/discussions");
												break;
											case 3:
												requests.add("/v1/groups/"+group.id+"/events");
												break;
										}
									}
									MultiCalls multi = new MultiCalls(RemoteExecutor.getInstance().getApiClient());
									MultiOptionsM permissionList;
									MultiRequestsObject userRequests = new MultiRequestsObject();
									userRequests.setRequests(requests);
									permissionList = multi.multiOptions(userRequests);
									HashMap<Integer, HashMap<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean>> permmap = new HashMap<Integer, HashMap<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean>>();
									for (MultioptionsObject permRes: permissionList.getResponses()) {
										String groupIds[] = permRes.getLocation().split("/");
										// "/v1/groups/7/events" splits so that index 3 gives the
										// group id 7.
										permmap.put(Integer.parseInt(groupIds[3]), permRes.getPermissionMap());
									}

									for (GroupInfo group: groups) {
										// The POST value is unboxed directly, so a response
										// without a POST entry throws and the whole load reports
										// failure.
										if (permmap.get(group.id) != null && permmap.get(group.id).get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST)) { // If user can create
											switch (typePosition) {
												case 0: // Updates
													group.isEnabled = Boolean.TRUE;
													break;
												case 2: // Discussions
													group.isHidden = Boolean.TRUE;
													break;

												case 3:
													group.isChecked = Boolean.TRUE;
													break;
											}
										}
									}
									result = true;
								}
								catch (IOException e) {
									e.printStackTrace();
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								return result;
							}

							// Same display rule as the section result: bind and show the where
							// spinner only when the load succeeded.
							protected void showGroupsResult (Boolean result) {
								super.onPostExecute(result);
								if (result) {
									whereAdapter.notifyDataSetChanged();
									whereSpinner.setAdapter(whereAdapter);
									whereSpinner.setVisibility(View.VISIBLE);
								}
								else {
									whereSpinner.setVisibility(View.INVISIBLE);
								}
								progressBar.setVisibility(View.INVISIBLE);

							}
						}.execute();
						break;
					// Posting to one's own realm forwards the share intent with realm "users" and
					// the user id; NewPostType is added only for events or updates when the
					// matching flag is true, and extras put by an earlier branch stay on the
					// reused intent.
					case 2: // Me Option
						intent.setClass(activity, NewPostActivity.class);

						switch (typePosition) {
							case 3: // Events
								if (canPostEvents) {
									intent.putExtra("NewPostType", 96);
								}
								break;
							case 0: // Updates
								if (canPostUpdates) {
									intent.putExtra("NewPostType", 16);
								}
								break;
						}

						intent.putExtra("RealmName", "users");

						// If reading the user id throws, the error is printed and the activity
						// still starts without RealmID.
						try {
							intent.putExtra("RealmID", RemoteExecutor.getInstance().getUserId());
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						activity.startActivity(intent);
						break;
					case 3: // Grade Item
						// Without an admin section nothing starts here, and the where spinner
						// stays hidden from the reset above.
						if (hasAdminSection) {
							new AsyncTask<Void, Void, Boolean>(){

								@Override
								protected Boolean doInBackground(Void... arg0) {
									return loadAssignmentPermissions(arg0);
								}

								protected void onPostExecute(Boolean result) {
									showAssignmentsResult(result);
								};

								protected void onPreExecute() {
									super.onPreExecute();
									progressBar.setVisibility(View.VISIBLE);
								};

								// Works on the sections list from an earlier load and requests
								// assignment options for admin sections only; if sections was
								// never filled, or an admin section gets no response, the lookup
								// throws and the result is false.
								protected Boolean loadAssignmentPermissions (Void... params) {
									Boolean result = false;
									try {
										// Read permissions for multioptions call
										List<String> requests = new ArrayList();
										for (SectionInfo section: sections) {
											if (section.isChosen) {
												requests.add("/v1/sections/"+section.id+"/assignments");
											}
										}
										MultiCalls multi = new MultiCalls(RemoteExecutor.getInstance().getApiClient());
										MultiOptionsM permissionList;
										MultiRequestsObject userRequests = new MultiRequestsObject();
										userRequests.setRequests(requests);
										permissionList = multi.multiOptions(userRequests);
										HashMap<Integer, HashMap<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean>> permmap = new HashMap<Integer, HashMap<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean>>();
										for (MultioptionsObject permRes: permissionList.getResponses()) {
											String sectionIds[] = permRes.getLocation().split("/");
											permmap.put(Integer.parseInt(sectionIds[3]), permRes.getPermissionMap());
										}

										// Only admin sections were requested, so check that first
										for (SectionInfo section: sections) {
											// isChosen is checked first, so non-admin sections,
											// which have no map entry, are never looked up.
											if (section.isChosen && permmap.get(section.id).get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST)) { // If user
																																			 // can create
												section.isOwned = Boolean.TRUE;
											}
										}
										result = true;
									}
									catch (IOException e) {
										e.printStackTrace();
									}
									catch (Exception e) {
										e.printStackTrace();
									}
									return result;
								}

								protected void showAssignmentsResult (Boolean result) {
									super.onPostExecute(result);
									if (result) {
										whereAdapter.notifyDataSetChanged();
										whereSpinner.setAdapter(whereAdapter);
										whereSpinner.setVisibility(View.VISIBLE);
									}
									else {
										whereSpinner.setVisibility(View.INVISIBLE);
									}
									progressBar.setVisibility(View.INVISIBLE);

								}
							}.execute();
						}
						break;
					// This realm needs no lookup, so the where adapter is bound and shown at once.
					case 4:
						whereSpinner.setAdapter(whereAdapter);
						whereSpinner.setVisibility(View.VISIBLE);
						break;

				}
			}

			public void onNothingSelected (AdapterView<?> parent) {
				// Do nothing.
			}

		});

		// Selections in the where spinner go to a separate listener class that receives this
		// activity.
		whereSpinner.setOnItemSelectedListener(new SharePickerActivityClosure3(this));

	}
}
