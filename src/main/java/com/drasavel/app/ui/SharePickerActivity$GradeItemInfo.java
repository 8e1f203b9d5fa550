/*
 * Holds one grade item's id, title, type and dropbox flag, filled when grade items load.
 */
package com.drasavel.app.ui;

class SharePickerActivity$GradeItemInfo
{
  Integer allowDropbox;
  Integer assignmentId;
  String title;
  String type;
  final SharePickerActivity activity;

  SharePickerActivity$GradeItemInfo(SharePickerActivity activity)
  {
    this.activity = activity;
  }
}
