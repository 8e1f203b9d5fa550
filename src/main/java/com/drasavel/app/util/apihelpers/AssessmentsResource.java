/*
 * Fetches a grade item's assignments on a background AsyncTask, keeps only those of type
 * "assessment", sorts them by title and shows them in a ListView with swipe-to-refresh, an empty
 * message and a back footer. setup stores the parameters and starts the load at once. createView
 * builds the views, possibly after results have already arrived. onPostExecute publishes the
 * result into quizzes on the UI thread and then refreshes the adapter, which reads quizzes
 * directly. callType 1 is the only value with any behavior: for other values no data is loaded,
 * createView returns null and bindMenu changes nothing.
 */
package com.drasavel.app.util.apihelpers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.courses.AssessmentWebView;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AssessmentsResource extends DrasavelResource implements IApiResourceHandler{
	
	static final String TAG="ASSESSMENT_RESOURCE";

	/**
	 * Written only when the background fetch throws IOException. Other exceptions leave it
	 * unchanged. The failure toast appends its current value.
	 */
	String errorMessage = null; //Error message propagated from thread
	
	CSOAssignment assignmentApi=null; 
	
	private BackgroundJobManager jobManager = new BackgroundJobManager();
	private AsyncTask<Void,Void,Boolean> loadTask = null;

	//Constructor
	public AssessmentsResource() throws RemoteExecutor.SessionException, AuthenticationException{
		// Either declared exception reaches the caller, so no instance exists without an
		// assignment API client.
		assignmentApi = new CSOAssignment(RemoteExecutor.getInstance().getApiClient());
	}

	Integer callType = null;
	private String contextId = null;
	/**
	 * Holds the entityId from setup and is passed to listGradeItems.
	 */
	Integer gradeItemId = null;
	boolean isCourseAdmin = false; //Flag to check if it is course admin view
	
	ListView listView = null;
	/**
	 * Sets the post menu item's visibility in bindMenu.
	 */
	private boolean canPost = false; 	
	
	/**
	 * True from onPreExecute to onPostExecute. The adapter's isEmpty, the progress bar and the
	 * empty text all read it.
	 */
	boolean loading = false;
	TextView emptyText;
	ProgressBar progressBar;
	SwipeRefreshLayout swipeRefresh;
	
	/**
	 * Assigned by createView or setFragment. When it is null or has no view, onPostExecute skips
	 * all UI work.
	 */
	Fragment fragment = null;
	LayoutInflater inflater = null;
	
	@Override
	public IApiResourceHandler setup(int callType,String contextId,
			Integer entityId, Integer folderId){
		
		this.callType = callType;
		this.contextId = contextId;
		this.gradeItemId = entityId;
		
		// The load starts before any view exists. onPostExecute therefore stores the data before
		// checking for views, so that createView can show it later.
		loadQuizzes();
		
		return this; //Return own reference
	}
	
	/**
	 * Reads the outer quizzes list live, so it must be notified after quizzes is replaced.
	 */
	AssessmentsResource.TestQuizDataAdapter adapter = new TestQuizDataAdapter();
	
	class TestQuizDataAdapter extends BaseAdapter{

		/**
		 * Due dates must match this pattern. Anything else leaves the row's date hidden.
		 */
		SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat displayFormat = ApplicationUtil.displayDateFormat;

		@Override
		public int getCount() {
			return ((quizzes == null) ? 0 : quizzes.size());
		}
		
		@Override
		public boolean isEmpty(){
			// Reports empty only while a load is running and no rows exist. The ListView's empty
			// view therefore appears during loading, while emptyText covers a finished empty
			// result.
			return super.isEmpty() && loading;
		}
		
		@Override
		public Object getItem(int position) {
			return ((quizzes==null)? null : quizzes.get(position));
		}

		@Override
		public long getItemId(int position) {
			// The row id is the assignment id, which the click listener forwards as the
			// AssessmentID extra.
			return ((quizzes==null)? null : quizzes.get(position).assignmentId);
		}

		@Override
		public boolean isEnabled(int position) {
			super.isEnabled(position);
			// Every row is clickable.
			return true;
		}
		
		/**
		 * Plain item-count check that ignores loading, used to toggle emptyText.
		 */
		public boolean isListEmpty() {
			return super.isEmpty();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Falls back to the fragment activity's inflater if none was supplied.
			if(inflater==null){
				inflater = (LayoutInflater) fragment.getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			// Recycled rows reuse the ViewHolder stored in their tag instead of calling
			// findViewById again.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.test_quiz_list_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView)convertView.findViewById(R.id.icon);
				holder.title = (TextView)convertView.findViewById(R.id.title);
				holder.dueDate = (TextView)convertView.findViewById(R.id.due_date);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.icon.setImageResource(R.drawable.ic_assessment_35);
			
			holder.title.setText(quizzes.get(position).title);
			String dueDate = quizzes.get(position).dueDate;
			String relDate = "";
			
			try {
				
				// Reformats the date into the app's display format. Any failure, including a null
				// dueDate, leaves relDate empty, and the due-date view is then hidden below.
				relDate = displayFormat.format(parseFormat.parse(dueDate));
			} catch (Exception e) {
				
			}
			
			if ( TextUtils.isEmpty(relDate) ) {
				holder.dueDate.setVisibility(View.GONE);
			} else {
				holder.dueDate.setVisibility(View.VISIBLE);
				holder.dueDate.setText(relDate);
			}
			
			return convertView;
		}
	}
	
	static class ViewHolder{
		ImageView icon;
		TextView title;
		TextView dueDate;
	}
	
	/**
	 * Per-row data copied from an AssignmentObject. Only title and dueDate are displayed.
	 */
	class TestQuizInfo{
		Integer assignmentId;
		String title;
		String description;
		String dueDate;
		Integer gradeItemId;
		
		TestQuizInfo(){
			assignmentId = null;
			title = null;
			description = null;
			dueDate = null;
			gradeItemId = null;
		}
	}
	
	/**
	 * Replaced only on the UI thread after a successful load. It stays null until then, giving a
	 * count of 0.
	 */
	List<TestQuizInfo> quizzes = null;

	public void loadQuizzes() {
		// The task is registered with the job manager under TAG, the same key cancelJobs uses.
		loadTask = jobManager.addJob(TAG, new AsyncTask<Void,Void,Boolean>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				loading = true;
				
				if(swipeRefresh != null && !swipeRefresh.isRefreshing()) {
					swipeRefresh.setRefreshing(true);
				}
				
				// Rebinds the last stored menu. bindMenu ignores null, so this does nothing before
				// a menu has been bound.
				bindMenu(menu);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Log.debug(TAG, "doInBackground()");

				try{
					switch(callType){
						case 1:
							// Caps the request at 200 assignments before listing.
							assignmentApi.setLimit(200);
							List<AssignmentObject> assignments = assignmentApi.listGradeItems(gradeItemId).getAssignments();
							HashMap<Integer, TestQuizInfo> quizzesById = new HashMap<Integer, TestQuizInfo>();

							for ( AssignmentObject assignment : assignments ) {

								if ( !assignment.getType().equals("assessment") ) {
									continue;
								}

								TestQuizInfo tq = new TestQuizInfo();

								tq.assignmentId = assignment.getAssignment_id().intValue();
								tq.title = assignment.getTitle();
								tq.description = assignment.getDescription();
								tq.dueDate = assignment.getDue();
								tq.gradeItemId = assignment.getGradeItemID() == null ? null : assignment.getGradeItemID().intValue();

								// Keyed by assignment id, so duplicate ids keep only the last one.
								// For example, two assignments with id 7 yield one row.
								quizzesById.put(tq.assignmentId, tq);
							}

							// If no assessments matched, testQuizzes stays null. onPostExecute
							// then sets quizzes to null, the count becomes 0 and emptyText shows.
							if ( !quizzesById.isEmpty() ) {

								testQuizzes = new ArrayList<TestQuizInfo>();

								for ( Integer k : quizzesById.keySet() ) {

									TestQuizInfo q = quizzesById.get(k);

									testQuizzes.add(q);
								}

								// HashMap iteration order is arbitrary, so the sort by title fixes
								// the displayed order.
								Collections.sort(testQuizzes, new Comparator<TestQuizInfo>() {
									@Override
									public int compare(TestQuizInfo lhs, TestQuizInfo rhs) {
										return lhs.title.compareTo(rhs.title);
									}
								});
							}
							break;
						default:
							break;
					}
				}
				catch (IOException e){
					errorMessage = e.getMessage();
					Log.e(TAG, "error in doInBackground, possible"
							+ " resource operation failure : "+errorMessage);
					e.printStackTrace();
					return false;
				}catch (Exception e){
					e.printStackTrace();
					return false;
				}
				return true;
			}
			
			@Override
			protected void onPostExecute(Boolean result){
				super.onPostExecute(result);
				
				loading = false;

				// Data is stored before the view check, so it survives while no view exists.
				if(result == true && callType == 1)
					quizzes = testQuizzes;

				if(fragment == null || fragment.getView() == null)
					return;

				if(swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
				
				if(progressBar!=null)
					progressBar.setVisibility(View.GONE);
				
				bindMenu(menu);
				
				if(result == true){
					Log.debug(TAG, "onPostExecute() Success");
					switch(callType){
						case 1:
							
							adapter.notifyDataSetChanged();
													
							// Forces the visible rows to redraw with the new data.
							listView.invalidateViews();
							
							emptyText.setVisibility((adapter.isListEmpty()) ? View.VISIBLE : View.GONE);
													
							break;
						default:
							break;
					}	
				}
				else{
					Log.e(TAG, "onPostExecute() Failure");

					switch(callType){
						case 1:
							
							ToastSGY.makeText(fragment.getActivity(), fragment.getString(R.string.error_assessments)+errorMessage, Toast.LENGTH_SHORT).show();
							break;

						default:
							break;
					}
				}
			}
			
			
			
			// Written on the background thread and read in onPostExecute, which AsyncTask runs
			// after doInBackground has finished.
			List<TestQuizInfo> testQuizzes = null; //Loaded quizzes, sorted by title
			
		});
		
		// The thread-pool executor lets loads run in parallel. A refresh during a load starts a
		// second task, and each task assigns quizzes when it finishes.
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	public View createView(Fragment fragment,LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		Log.debug(TAG, "getView() ");
		
		View v = null;

		this.fragment = fragment;
		this.inflater = inflater;
		// Only callType 1 builds a view. Any other value returns null.
		switch (callType){
			case 1:
				v = inflater.inflate(R.layout.fragment_test_quiz_list, null);

				progressBar = (ProgressBar) v.findViewById(R.id.progress);
				// Shows the spinner when a load started before the view was created.
				progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);

				swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);
				swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						loadQuizzes();
					}
				});
				swipeRefresh.setColorSchemeResources(R.color.sgy_chateau_gray, R.color.sgy_grid_red);

				listView = (ListView) v.findViewById(R.id.listView);
				listView.setEmptyView(v.findViewById(R.id.emptyView));
				
				//Load footer
				View footer = v.findViewById(R.id.menu_actionbar_footer);
				footer.setVisibility(View.VISIBLE);
				
				footer.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// Goes back one level in the parent fragment. A NestingFragment parent
						// pops its nested manager; any other parent pops its child fragment
						// manager.
						Fragment parent = AssessmentsResource.this.fragment.getParentFragment();
						if(parent instanceof NestingFragment)
							((NestingFragment)parent).getNestedFragmentManager().popBackStackImmediate();
						else
							parent.getChildFragmentManager().popBackStackImmediate();
					}
					
				});
                TextView actionbarButton = (TextView) footer.findViewById(R.id.menu_actionbar_button);
                actionbarButton.setText(fragment.getString(R.string.backToRootAssignments));

				emptyText = (TextView) v.findViewById(R.id.quiz_empty_text);
				emptyText.setText(inflater.getContext().getResources().getString(R.string.test_quiz_list_empty));
				// Visible only after a finished load produced no rows. It stays hidden while
				// loading.
				emptyText.setVisibility(adapter.isListEmpty() && !loading
						? View.VISIBLE : View.GONE);

				listView.setFooterDividersEnabled(false);

				listView.setAdapter(adapter);
				
				this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position,long selected) {
						Intent i = new Intent(AssessmentsResource.this.fragment.getActivity(), AssessmentWebView.class);
						// selected is the row id from getItemId, that is, the assignment id
						// narrowed to int. Course admin status travels as 1 or 0.
						i.putExtra("AssessmentID", (int)selected);
						i.putExtra("CourseAdminID", (isCourseAdmin == true)? 1:0);

						AssessmentsResource.this.fragment.startActivity(i);
					}

				});
				
				break;
		}

		return v;
	}
	
	
	@Override
	public void cancelJobs(){
		// Cancels every job registered under TAG, including the load task.
		jobManager.cancelJobs(TAG);
	}

	//Handle any parameters passed in
	@Override
	public <V> void readParams(HashMap<String, V> params) {
		if(params.get("CourseAdminID")!=null){
			// Expects an Integer value. A value of 1 means admin and any other number means not
			// admin.
			isCourseAdmin = ((Integer)params.get("CourseAdminID")==1)?true:false;
			Log.debug(TAG, "is course admin : "+isCourseAdmin);
		}		
	}
	
	private MenuItem postItem; //Post option
	
	//Local copy of menu object to be modified
	Menu menu;
	
	@Override
	public void bindMenu(Menu menu){

		Log.debug(TAG, "*ABSMENU* In bindMenu "+menu);
		if(menu!=null){
			// Stored so the load task can rebind it before and after each load.
			this.menu = menu; //Keep local copy, we will pass it while refreshing
			switch(callType){
		
				case 1:
					Log.debug(TAG, "*ABSMENU* In bindMenu CallType LIST"+menu);
					
					// The fixed id 4625 lets repeated calls find the existing item instead of
					// adding a duplicate.
					postItem = this.menu.findItem(4625);
	
					//If the post item is not found, add it
					if(postItem==null){
						postItem = menu.add(0, 4625, 0, "Post").setIcon(R.drawable.ic_add_white);
						postItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
						postItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
			
							@Override
							public boolean onMenuItemClick(MenuItem item) {
								// Consumes the click and performs no other action.
								return true;
							}						
						});
					}
			
					postItem.setVisible(canPost);

					break;
	
				default:
					Log.debug(TAG, "*ABSMENU* In bindMenu CallType Default"+menu);
					break;	
			
			}
		}
	}

	@Override
	public void setFragment(Fragment fragment) {
		this.fragment=fragment;
	}


}
