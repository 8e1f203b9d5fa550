/*
 * Holds one group for the picker; flags start false and order starts at -1 until the
 * where-in-realm adapter writes its position into it.
 */
package com.drasavel.app.ui;

class SharePickerActivity$GroupInfo
{
  Integer id;
  Boolean isChecked;
  Boolean isEnabled;
  Boolean isExpanded;
  Boolean isHidden;
  Boolean isSelected;
  String name;
  Integer order;
  final SharePickerActivity activity;

  SharePickerActivity$GroupInfo(SharePickerActivity activity)
  {
    this.activity = activity;
    this.order = -1;
    this.isSelected = Boolean.FALSE;
    this.isChecked = Boolean.FALSE;
    this.isEnabled = Boolean.FALSE;
    this.isHidden = Boolean.FALSE;
    this.isExpanded = Boolean.FALSE;
  }
}
