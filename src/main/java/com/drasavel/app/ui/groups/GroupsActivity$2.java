package com.drasavel.app.ui.groups;

import android.content.DialogInterface;
import android.util.Log;

class GroupsActivity$2 implements android.content.DialogInterface.OnClickListener {

	final GroupsActivity activity;
	GroupsActivity$2(final GroupsActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i(GroupsActivity.TAG, "Tried to join BUT cancelled !!");
	}
	
}
