package com.drasavel.app.ui.groups;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.restapi.legacy.services.data.ROEnrollment;

class GroupsActivity$1$1 extends AsyncTask<Void, Void, Boolean> {
	
	final GroupsActivity$1 listener;
	private final View dialogView;

	GroupsActivity$1$1(GroupsActivity$1 instance, final View dialogView) {
		this.listener	= instance;
		this.dialogView	= dialogView;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean value;
		try {
			String accessCode = ((EditText)dialogView.findViewById(R.id.enrollment_access_code)).getText().toString();
			
			Log.i(GroupsActivity.TAG, "Tried to join !! w/ access code");

			ROEnrollment enrollment = new ROEnrollment(RemoteExecutor.getInstance().getApiClient());
			enrollment.joinByAccessCode("groups", accessCode);
			value = true;
		} catch (Exception e) {
			e.printStackTrace();
			value = false;
		}
		return value;
	}
	
	@Override
	protected void onPostExecute(Boolean value) {
		super.onPostExecute(value);
		
		//Update the feed
		if (value) {
			listener.activity.groupsFragment.refresh();
		} else {
			ToastSGY.makeText(listener.activity.getApplicationContext(),
					listener.activity.getString(R.string.enrollment_toast_text_invalid_access_code_entered), Toast.LENGTH_SHORT)
				.show();
		}
	}
}
