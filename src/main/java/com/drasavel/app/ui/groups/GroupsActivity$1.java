package com.drasavel.app.ui.groups;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.util.ToastSGY;

class GroupsActivity$1 implements android.content.DialogInterface.OnClickListener {

	final GroupsActivity activity;
	private final View dialogView;
	
	GroupsActivity$1(final GroupsActivity act, final View dv) {
		this.activity	= act;
		this.dialogView	= dv;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!TextUtils.isEmpty(((EditText) dialogView
				.findViewById(R.id.enrollment_access_code)).getText())) {
			new GroupsActivity$1$1(this, dialogView).execute();
		} else {
			ToastSGY
					.makeText(activity.getApplicationContext(),
							activity
									.getString(R.string.enrollment_toast_text_empty_access_code),
							Toast.LENGTH_SHORT).show();
		}
	}
}
