/*
 * Handles a tap in the grade-item dialog by opening the new-post screen for the chosen grade item,
 * using post type 112 and the sections realm.
 */
package com.drasavel.app.ui;

import android.content.DialogInterface;
import android.util.Log;

class SharePickerActivityGradeItemClickListener
  implements DialogInterface.OnClickListener
{
  final SharePickerActivityGradeItemsTask task;

  SharePickerActivityGradeItemClickListener(SharePickerActivityGradeItemsTask task)
  {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The dialog's which index maps straight into gradeItems, since the dialog is built on the
    // adapter over that same list; the assignment id is kept on the activity and sent as the realm
    // id.
    this.task.parentListener.activity.unusedCounter = ((SharePickerActivity$GradeItemInfo)this.task.parentListener.activity.gradeItems.get(which)).assignmentId;
    Log.i("ShareSorterActivity", "Grade Item ID : " + this.task.parentListener.activity.unusedCounter);
    this.task.parentListener.activity.intent.setClass(this.task.parentListener.activity.activity, NewPostActivity.class);
    this.task.parentListener.activity.intent.putExtra("NewPostType", 112);
    this.task.parentListener.activity.intent.putExtra("RealmName", "sections");
    this.task.parentListener.activity.intent.putExtra("RealmID", this.task.parentListener.activity.unusedCounter);
    this.task.parentListener.activity.activity.startActivity(this.task.parentListener.activity.intent);
  }
}
