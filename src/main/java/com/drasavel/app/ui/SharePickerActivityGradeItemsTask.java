/*
 * Loads grade items for one category off the main thread and offers them in a single-choice
 * dialog. onPreExecute shows the activity's progress bar, doInBackground replaces the activity's
 * gradeItems with only the items whose dropbox flag is 1, and onPostExecute shows the dialog on
 * success and hides the progress bar either way.
 */
package com.drasavel.app.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;

import java.io.IOException;
import java.util.ArrayList;

class SharePickerActivityGradeItemsTask extends AsyncTask<Void, Void, Boolean>
{
  final SharePickerActivityClosure3 parentListener;
  /**
   * Row id from the where-in-realm spinner, narrowed to int for the request.
   */
  private final long categoryId;
  private final SharePickerActivity$AssignmentsAdapter allowedGradeItemsAdapter;

  SharePickerActivityGradeItemsTask(SharePickerActivityClosure3 parentListener, long categoryId, SharePickerActivity$AssignmentsAdapter allowedGradeItemsAdapter)
  {
    this.parentListener = parentListener;
    this.categoryId = categoryId;
    this.allowedGradeItemsAdapter = allowedGradeItemsAdapter;
  }

  protected Boolean loadAssignments(Void... params)
  {
    try
    {
      this.parentListener.activity.assignmentData = new CSOAssignment(RemoteExecutor.getInstance().getApiClient());
      // A fresh list is assigned before fetching, so a failed load leaves the activity with an
      // empty or partly filled list.
      this.parentListener.activity.gradeItems = new ArrayList();
      this.parentListener.activity.assignmentData.setLimit(200);
      for (AssignmentObject assignment : this.parentListener.activity.assignmentData.listGradeItems((int)this.categoryId).getAssignments())
      {
        SharePickerActivity$GradeItemInfo gradeItemInfo = new SharePickerActivity$GradeItemInfo(this.parentListener.activity);
        gradeItemInfo.assignmentId = assignment.getAssignment_id();
        gradeItemInfo.title = assignment.getTitle();
        // A non-numeric dropbox value throws NumberFormatException, caught below, which aborts the
        // whole load and returns false.
        gradeItemInfo.allowDropbox = Integer.parseInt(assignment.getAllow_dropbox());
        gradeItemInfo.type = assignment.getType();
        // Only grade items that accept submissions are offered
        if (gradeItemInfo.allowDropbox.intValue() == 1)
          this.parentListener.activity.gradeItems.add(gradeItemInfo);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  @Override
  protected Boolean doInBackground(Void... params)
  {
    return loadAssignments(params);
  }

  @Override
  protected void onPostExecute(Boolean success)
  {
    super.onPostExecute(success);
    if (success)
    {
      this.allowedGradeItemsAdapter.notifyDataSetChanged();
      // The dialog starts with no item checked (-1); picks are handled by the grade-item click
      // listener.
      new AlertDialog.Builder(this.parentListener.activity.context).setTitle(this.parentListener.activity.getString(2131493196)).setSingleChoiceItems(this.allowedGradeItemsAdapter, -1, new SharePickerActivityGradeItemClickListener(this)).show();
    }
    // 4 and 0 are View.INVISIBLE and View.VISIBLE.
    this.parentListener.activity.progressBar.setVisibility(4);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.parentListener.activity.progressBar.setVisibility(0);
  }
}
