/*
 * Holds one section for the picker. Flags start false and position starts at -1; the
 * where-in-realm adapter stamps its own position here on fetch, and isChosen decides which
 * filtered list the section joins.
 */
package com.drasavel.app.ui;

class SharePickerActivity$SectionInfo
{
  Boolean isActive;
  Boolean isAllowed;
  Boolean isArchived;
  Boolean isChosen;
  Boolean isOwned;
  Boolean isVisible;
  String name;
  String description;
  Integer courseId;
  Integer id;
  Integer position;
  final SharePickerActivity activity;

  SharePickerActivity$SectionInfo(SharePickerActivity activity)
  {
    this.activity = activity;
    this.position = -1;
    this.isChosen = Boolean.FALSE;
    this.isActive = Boolean.FALSE;
    this.isArchived = Boolean.FALSE;
    this.isOwned = Boolean.FALSE;
    this.isAllowed = Boolean.FALSE;
    this.isVisible = Boolean.FALSE;
  }
}
