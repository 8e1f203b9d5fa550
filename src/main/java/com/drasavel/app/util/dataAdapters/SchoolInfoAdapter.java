/*
 * Backs a school-name autocomplete list by querying the server as the user types. The filter's
 * performFiltering runs off the UI thread: it rejects queries outside 3 to 30 characters and waits
 * until a full second has passed with no markUpdated call. It then drops the query if markUpdated
 * was called during that wait; otherwise it fetches the JSON for that name and parses it into
 * SchoolInfo records. publishResults, on the UI thread, swaps the list in and refreshes the views.
 * Search-started and search-finished events go out on the default EventBus. Throttling state is
 * shared through lastUpdateTime under updateLock and two volatile flags.
 */
package com.drasavel.app.util.dataAdapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.util.BusEvent;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Filterable adapter that looks up schools by name on the server.
 * 
 */
public class SchoolInfoAdapter extends BaseAdapter implements Filterable {

	// Class declarations
	public static class SchoolInfo {
		
		int schoolId;
		String title;
		String location;
		String loginType;
		/**
		 * Null when loginType is "drasavel", because parse reads login_url only for other types.
		 */
		String loginUrl;
		
		/**
		 * parse passes the creating adapter.
		 */
		final SchoolInfoAdapter owner;
		
		public SchoolInfo(SchoolInfoAdapter sia) { owner = sia; }
		
		public String getLoginType() { return loginType; }
		public String getLoginUrl() { return loginUrl; }
		
	}
	
	
    // Instance Variables
	final String searchUrl = com.drasavel.app.api.ServerConfig.getInstance().getApiUrl() + "/v1/login/schools?name=";
										
	/**
	 * Time of the last markUpdated call, guarded by updateLock. Starting at 0 keeps
	 * isUpdateThrottled false until markUpdated is first called.
	 */
	private Long lastUpdateTime = 0L;
	private final Object updateLock = new Object();
	private final long updateWaitMillis = 1000;

	/**
	 * True only while performFiltering is waiting, so markUpdated sets updatePending only for an
	 * in-progress wait.
	 */
	volatile boolean searching = false;
	volatile boolean updatePending = false;

	/**
	 * Replaced as a whole by publishResults; every adapter method reads whichever list is current.
	 */
	ArrayList<SchoolInfo> schools = null;

	private Filter filter = new Filter() {
		
		// Publishes the filtered school list to the adapter
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			// Null results come from a rejected length or a query dropped after markUpdated; both
			// clear the visible list.
			if (results == null || results.values == null) {
				schools.clear();
				notifyDataSetChanged();
 
				return;
			}
			
			// Discards results for any query other than the last one performFiltering took up. If
			// "abc" is fetched and "abcd" then sets pendingQuery, the "abc" results are ignored.
			if (pendingQuery != null && !constraint.toString().equals(pendingQuery))
				return;

			if (constraint != null) Log.d("SCHOOL_INFO_ADAPTER", "b: char sequence = " + constraint.toString());
			Log.i("SCHOOL_INFO_ADAPTER", "SchoolInfoAdapter.getFilter.publishResults()");
			// Reached only by results that will be shown; cleared or discarded results post no
			// finished event.
			postSearchFinished();
			Log.i("SCHOOL_INFO_ADAPTER", "Result set changed");
						
			schools = (ArrayList<SchoolInfo>) results.values;
			notifyDataSetChanged();
			
		}

		// Queries the server for schools matching the constraint
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			Log.i("SCHOOL_INFO_ADAPTER", "SchoolInfoAdapter.getFilter.performFiltering()");
			FilterResults results = null;

			// The accepted length is 3 to 30 inclusive, so "ab" returns null and the list clears.
			if (constraint == null || constraint.length() < 3
					|| constraint.length() > 30) {
				return results;
			}

			if (constraint != null)
				Log.d("SCHOOL_INFO_ADAPTER",
						"a: char sequence = " + constraint.toString());
			// Spins until 1000 ms pass without markUpdated. With an update at t=0 and a query at
			// t=400, the loop exits near t=1000.
			searching = true;
			// Busy-wait until no update happened within the wait interval
			while (isUpdateThrottled())
				;
			searching = false;

			// An update during the wait drops this query, resets the flag and clears the list.
			if (updatePending) {
				
				updatePending = false;
				return results;
			}
			
			// Recorded before the network call so publishResults can tell older results apart.
			pendingQuery = constraint.toString();

			ArrayList<SchoolInfo> arr = new ArrayList<SchoolInfo>();

			if (constraint != null) {

				currentQuery = constraint.toString();
				final String url = searchUrl
						+ URLEncoder.encode(currentQuery);

				postSearchStarted();

				Log.d("SCHOOL_INFO_ADAPTER",
						"NetworkThread.run(). URL -> " + url);
				try {
					URL SearchURL = new URL(url);
					InputStream in = SearchURL.openConnection()
							.getInputStream();

					String result = readStream(in);

					JSONObject jo = new JSONObject(result);
					// Parses only when currentQuery equals the constraint; otherwise arr stays
					// empty.
					if (currentQuery.equals(constraint))
						arr = parse(jo);
					else
						System.out.println("what?");

				} catch (MalformedURLException ex) {
					// On any failure, including a bad id inside parse, arr stays empty, so an
					// empty list is published.
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}

			// Non-null from here on, even with no matches.
			results = new FilterResults();
			results.count = arr.size();
			results.values = arr;
			
			return results;
		}
	};
    
	
	// Constructor
    public SchoolInfoAdapter() {
    	super();
        
        pendingQuery = null;
        currentQuery = "";
        
        Log.d("SCHOOL_INFO_ADAPTER", "School Name Suggest constructor");
        // Starts empty so getCount works before the first filter run.
        schools = new ArrayList<SchoolInfo>();
    }
    
    
    /**
     * Stamps the update time and, if a filter is waiting, marks that query to be dropped.
     */
    public void markUpdated() {
		System.out.println("UPDATED TIME");

		synchronized (updateLock) {
			lastUpdateTime = System.currentTimeMillis();
			
			if (searching)
				updatePending = true;
		}
	}

	public SchoolInfo getSchool(int position) {
		// A position out of range still throws from ArrayList.get.
		return schools == null ? null : schools.get(position);
	}

	
	// Adapter methods
	@Override
	public int getCount() {
		
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns only the title; getSchool gives the full record.
		return schools.get(position).title;
	}

	@Override
	public long getItemId(int position) {
		
		return schools.get(position).schoolId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is supplied.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			convertView = inflater.inflate(R.layout.activity_school_item, parent,
					false);
		}
							

		TextView titleText = ((TextView) (convertView
				.findViewById(R.id.tvSearchTitle)));
		titleText.setText(schools.get(position).title);

		TextView idText = (TextView) convertView
				.findViewById(R.id.tvSearchId);
		idText.setText(String.valueOf(schools.get(position).schoolId));

		TextView locationText = (TextView) convertView
				.findViewById(R.id.tvSearchLocation);
		locationText.setText(schools.get(position).location);

		ImageView arrowView = (ImageView) convertView
				.findViewById(R.id.locationArrow);

		// The arrow is shown exactly when the school has a login URL.
		if (schools.get(position).loginUrl != null)
			arrowView.setVisibility(View.VISIBLE);
		else
			arrowView.setVisibility(View.INVISIBLE);
		
		return convertView;
	}


	// Posts search state events on the event bus
	final void postSearchStarted() {
		// Type 0 marks a search start, and postSearchFinished uses type 1.
		EventBus.getDefault().post(
				BusEvent.create().setSender(this).setType(0));
	}

	final void postSearchFinished() {
		EventBus.getDefault().post(
				BusEvent.create().setSender(this).setType(1));
	}


	// More methods for waiting and filtering
	final boolean isUpdateThrottled() {
		boolean ret = false;
		synchronized (updateLock) {
			// Math.abs also counts a stamp less than 1000 ms in the future as throttled.
			ret = Math.abs(System.currentTimeMillis() - lastUpdateTime) < updateWaitMillis;
		}
		System.out.println("UPDATE WAIT " + ret);

		return ret;
	}
	
	// Implementation of Filterable
	@Override
	public Filter getFilter() {
		Log.i("SCHOOL_INFO_ADAPTER", "SchoolInfoAdapter.getFilter()");
		return filter;
	}

	// Parses the server response into a list of schools
	private ArrayList<SchoolInfo> parse(JSONObject jo) {
		Log.i("SCHOOL_INFO_ADAPTER",
				"NetworkThread.parse()");
		ArrayList<SchoolInfo> arr = new ArrayList<SchoolInfo>();
		try {

			// Expects a "school" array. A missing key throws, ends the loop and returns the
			// schools parsed so far.
			JSONArray schoolArr = jo.getJSONArray("school");

			for (int ind = 0, len = schoolArr.length(); ind < len; ind++) {

				JSONObject schoolObj = schoolArr.getJSONObject(ind);
				String id = schoolObj.getString("id");
				String title = schoolObj.getString("title");
				String loc = schoolObj.getString("location");
				String loginType = schoolObj.getString("login_type");
				String loginUrl = null;
				if (!loginType.equals("drasavel"))
					loginUrl = schoolObj.getString("login_url");

				
				SchoolInfo si = new SchoolInfo(this);
				// The id arrives as a string and is parsed here.
				si.schoolId = Integer.valueOf(id);
				si.title = title;
				si.location = loc;
				si.loginType = loginType;
				si.loginUrl = loginUrl;

				arr.add(si);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		return arr;
	}

	private String readStream(InputStream in)
			throws IOException {
		// Empty input yields ""; lines are joined with no separators.
		String ret = "";
		InputStreamReader sr = new InputStreamReader(in);
		BufferedReader buff = new BufferedReader(sr);

		String str = buff.readLine();
		if (str != null) {
			StringBuffer buff2 = new StringBuffer(str);

			while (str != null) {
				str = buff.readLine();
				buff2.append(str);
			}

			ret = buff2.toString();
		}

		return ret;

	}

	// Queries tracked between filtering and publishing

	String pendingQuery = null;
	String currentQuery = "";

	




}
