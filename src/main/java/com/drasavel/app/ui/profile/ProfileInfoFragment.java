/*
 * Shows a user's details as a vertical list of label and value rows inside a scroll view. onCreate
 * reads the realm id and starts a background fetch of the extended user and then their school. If
 * building the API wrappers throws, it opens the login screen and finishes the activity instead.
 * populateInfoRows shows a progress view while no user is loaded and rebuilds the rows once the
 * fetch succeeds, from the email, the gender and a fixed set of keys in the profile map.
 */
package com.drasavel.app.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.api.client.util.Data;
import com.drasavel.app.R;
import com.drasavel.app.ui.login.LoginActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.data.RSchool;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.SchoolObject;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ProfileInfoFragment extends Fragment
{
	private static final String TAG = ProfileInfoFragment.class.getName();

	/**
	 * Boxed because newInstance stores it with putSerializable; it stays null when the fragment
	 * has no arguments.
	 */
	Integer realmId;

	LinearLayout container;

	ScrollView scrollView;

	UserObject userObject;

	SchoolObject schoolObject;

	RUser user;

	RSchool school;

	boolean loading;

	/**
	 * The broad catch sends any failure while getting the API client or starting the load to the
	 * login screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Get the realmId of the user
		if (getArguments() != null)
		{
			this.realmId = (Integer) getArguments().getSerializable("RealmID");
		}

		// instantiate a user object
		try
		{
			this.user = new RUser(RemoteExecutor.getInstance().getApiClient());
			this.school = new RSchool(RemoteExecutor.getInstance().getApiClient());
			// load the user data
			this.loadUserData();
		}
		catch (Exception e)
		{
			this.startActivity(new Intent(getActivity(), LoginActivity.class));
			this.getActivity().finish();
			e.printStackTrace();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Needs a non-null parent container for its context; the ScrollView holds exactly one
		// child, the vertical LinearLayout.
		scrollView = new ScrollView(container.getContext());

		this.container = new LinearLayout(container.getContext());
		this.container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.container.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(this.container);

		populateInfoRows();

		return scrollView;
	}

	/**
	 * Function to populate the list of row items using the data retrieved from the UserObject of the profile
	 */
	public void populateInfoRows()
	{
		// Clearing first lets the method run again, from onCreateView and after the load, without
		// duplicating rows.
		this.container.removeAllViews();
		// if the user object is not null, then populate rows
		if (this.userObject != null)
		{
			if (!TextUtils.isEmpty(this.userObject.getPrimaryEmail()))
			{
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View row = inflater.inflate(R.layout.row_item_profile, null);

				TextView userKeyTxt = (TextView) row.findViewById(R.id.user_key);
				userKeyTxt.setText(row.getResources().getString(R.string.profile_label_email));

				TextView userValueTxt = (TextView) row.findViewById(R.id.user_value);
				userValueTxt.setText(this.userObject.getPrimaryEmail());

				// Resolves a mailto view intent only to check whether an email app is installed;
				// the address is linkified only if one is.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("mailto:abc@abc.com"));
				if (intent.resolveActivity(getActivity().getPackageManager()) != null)
				{
					userValueTxt.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
					userValueTxt.setMovementMethod(LinkMovementMethod.getInstance());
					Linkify.addLinks(userValueTxt, Linkify.EMAIL_ADDRESSES);
				}
				else
				{
					Log.d(TAG, "No app to handle email");
				}
				this.container.addView(row);
			}

			// add a row for gender if exists
			if (this.userObject.getGender() != null)
			{
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View row = inflater.inflate(R.layout.row_item_profile, null);

				TextView userKeyTxt = (TextView) row.findViewById(R.id.user_key);
				userKeyTxt.setText(row.getResources().getString(R.string.profile_label_gender));

				// Defaults to the male label and switches only for "F" or "f"; any other non-null
				// value, such as "x", also shows the male label.
				String gender = row.getResources().getString(R.string.profile_row_sex_m);
				String f = row.getResources().getString(R.string.profile_row_sex_f);

				if (this.userObject.getGender().equalsIgnoreCase("F"))
					gender = f;

				TextView userValueTxt = (TextView) row.findViewById(R.id.user_value);
				userValueTxt.setText(gender);

				this.container.addView(row);
			}

			this.addProfileEntries(this.userObject);

			// If no row was added, a centred message is shown instead of a blank page.
			if (this.container.getChildCount() == 0)
			{
				TextView tv = new TextView(this.container.getContext());
				tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tv.setPadding(20, 20, 20, 20);
				tv.setText(this.getResources().getString(R.string.empty_course_updates));
				this.container.addView(tv);
			}
		}
		else
		{
			// we should just display a loading screen
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// The progress view stays until a successful load calls this method again.
			View loadingView = inflater.inflate(R.layout.dialog_progress, null);
			this.container.addView(loadingView);
		}

	}

	/**
	 * Shows only profile values that are neither the client library's null marker nor empty, and
	 * only for ten keys matched case-insensitively. Rows appear in the map's iteration order, and
	 * keys and values are cast to String, so a value of another type throws ClassCastException.
	 */
	private Set<Map.Entry<String, Object>> addProfileEntries(UserObject uobj)
	{
		// get the profile entries
		if (uobj.getProfileObject() != null)
		{
			Iterator it = this.userObject.getProfileObject().entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry pairs = (Map.Entry) it.next();

				if (!Data.isNull(pairs.getValue()) && ((String) pairs.getValue()).length() > 0)
				{
					if (((String) pairs.getKey()).equalsIgnoreCase("subjects_taught")
							|| ((String) pairs.getKey()).equalsIgnoreCase("grades_taught")
							|| ((String) pairs.getKey()).equalsIgnoreCase("position")
							|| ((String) pairs.getKey()).equalsIgnoreCase("bio")
							|| ((String) pairs.getKey()).equalsIgnoreCase("phone")
							|| ((String) pairs.getKey()).equalsIgnoreCase("website")
							|| ((String) pairs.getKey()).equalsIgnoreCase("address")
							|| ((String) pairs.getKey()).equalsIgnoreCase("interests")
							|| ((String) pairs.getKey()).equalsIgnoreCase("activities")
							|| ((String) pairs.getKey()).equalsIgnoreCase("birthday"))
					{
						{
							LayoutInflater inflater = LayoutInflater.from(getActivity());
							View row = inflater.inflate(R.layout.row_item_profile, null);

							TextView userKeyTxt = (TextView) row.findViewById(R.id.user_key);
							userKeyTxt.setText(this.labelForKey(row, (String) pairs.getKey()));

							TextView userValueTxt = (TextView) row.findViewById(R.id.user_value);
							userValueTxt.setText(pairs.getValue().toString());
							this.container.addView(row);
						}
					}
				}
			}
		}

		return null;
	}

	// map the profile entry key to a label
	private String labelForKey(View view, String key)
	{
		// Returns an empty string for an unknown key; addProfileEntries passes only the ten listed
		// keys, each of which has a label.
		String label = "";

		if (key.equalsIgnoreCase("subjects_taught"))
			label = view.getResources().getString(R.string.subjects_taught);
		else if (key.equalsIgnoreCase("grades_taught"))
			label = view.getResources().getString(R.string.grades_taught);
		else if (key.equalsIgnoreCase("position"))
			label = view.getResources().getString(R.string.position);
		else if (key.equalsIgnoreCase("bio"))
			label = view.getResources().getString(R.string.bio);
		else if (key.equalsIgnoreCase("phone"))
			label = view.getResources().getString(R.string.phone);
		else if (key.equalsIgnoreCase("website"))
			label = view.getResources().getString(R.string.website);
		else if (key.equalsIgnoreCase("address"))
			label = view.getResources().getString(R.string.address);
		else if (key.equalsIgnoreCase("interests"))
			label = view.getResources().getString(R.string.interests);
		else if (key.equalsIgnoreCase("activities"))
			label = view.getResources().getString(R.string.activities);
		else if (key.equalsIgnoreCase("birthday"))
			label = view.getResources().getString(R.string.dob);

		return label;
	}

	/**
	 * Create a new instance of the ProfileInfoFragment using the given parameters
	 * 
	 * @return A new instance of fragment ProfileInfoFragment.
	 */
	public static ProfileInfoFragment newInstance(Integer realmID)
	{
		// Stores the id under "RealmID" as a serializable, matching the getSerializable read in
		// onCreate.
		ProfileInfoFragment fragment = new ProfileInfoFragment();
		Bundle args = new Bundle();
		args.putSerializable("RealmID", realmID);
		fragment.setArguments(args);
		return fragment;
	}

	private void loadUserData()
	{
		// Uses the default execute(), so this task runs through AsyncTask's serial executor.
		new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				try
				{
					// set the extended setting for user's view
					user.setExtended();
					userObject = user.view(realmId);
					// The school call depends on the school id from the user response, so it
					// cannot start first.
					schoolObject = school.view(userObject.getSchoolId());
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return false;
				}
				return true;
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				loading = true;
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				// Skips all UI work if the fragment has been detached; when the load fails, the
				// progress view stays.
				if (getActivity() != null)
				{
					loading = false;
					if (result)
					{
						populateInfoRows();
					}
				}
			}
		}.execute(new Void[] {});
	}
}
