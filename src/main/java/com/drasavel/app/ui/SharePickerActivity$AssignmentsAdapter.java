/*
 * Exposes the activity's gradeItems list to a list widget, one padded TextView per item showing
 * its title, with the assignment id as the row id. It reads the list live from the activity on
 * each call, so it must be notified after the list is replaced.
 */
package com.drasavel.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class SharePickerActivity$AssignmentsAdapter extends BaseAdapter
{
  final SharePickerActivity activity;

  SharePickerActivity$AssignmentsAdapter(SharePickerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    // A null list counts as zero rows, so the adapter can exist before any grade items are loaded.
    return this.activity.gradeItems == null ? 0 : this.activity.gradeItems.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.activity.gradeItems == null ? null : (SharePickerActivity$GradeItemInfo)this.activity.gradeItems.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    Integer assignmentId = this.activity.gradeItems == null ? null : ((SharePickerActivity$GradeItemInfo)this.activity.gradeItems.get(position)).assignmentId;
    return assignmentId.intValue();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TextView textView = new TextView(this.activity.context);
    textView.setPadding(8, 8, 8, 8);
    textView.setText(((SharePickerActivity$GradeItemInfo)this.activity.gradeItems.get(position)).title);
    return textView;
  }
}
