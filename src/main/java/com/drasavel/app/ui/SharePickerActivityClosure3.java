/*
 * Reacts to a pick in the where-in-realm spinner by opening the new-post screen. The activity's
 * typePosition is turned into a post type code and its realmPosition into a realm name, and both
 * go into the activity's shared intent with the picked row id as the realm id. For realmPosition 4
 * it starts a background grade-items load instead of launching.
 */
package com.drasavel.app.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SharePickerActivityClosure3
  implements AdapterView.OnItemSelectedListener
{
  final SharePickerActivity activity;

  SharePickerActivityClosure3(SharePickerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    String realmName = null;
    // Position 0 is the "Choose from" header row
    if (position != 0)
    {
      Log.i("ShareSorterActivity", "whereInRealmSpinner.onItemSelected Item : " + parent.getAdapter().getItem(position) + " id : " + id + " position : " + position);
      // Stays -1 when typePosition is outside 0 to 3, and is sent that way.
      int postType = -1;
      switch (this.activity.typePosition)
      {
      case 0:
        postType = 16;
        break;
      case 1:
        postType = 64;
        break;
      case 2:
        postType = 80;
        break;
      case 3:
        postType = 96;
        break;
      default:
        break;
      }
      switch (this.activity.realmPosition)
      {
      case 0:
        realmName = "sections";
        break;
      case 1:
        realmName = "groups";
        break;
      // Positions 0 and 3 both target sections; position 2 and others leave the realm name null.
      case 3:
        realmName = "sections";
        break;
      case 4:
      {
        // Grade items are loaded first; the post screen opens once one is picked
        SharePickerActivity$AssignmentsAdapter allowedGradeItemsAdapter = new SharePickerActivity$AssignmentsAdapter(this.activity);
        // The row id is passed as the grade-item category to load; the adapter starts empty and
        // reads the list once the task fills it.
        new SharePickerActivityGradeItemsTask(this, id, allowedGradeItemsAdapter).execute(new Void[0]);
        return;
      }
      default:
        break;
      }
      Log.i("ShareSorterActivity", "whereInRealmSpinner.onItemSelected() POST_TYPE : " + postType + " realm : " + realmName + " id : " + (int)id);
      this.activity.intent.setClass(this.activity.activity, NewPostActivity.class);
      this.activity.intent.putExtra("NewPostType", postType);
      this.activity.intent.putExtra("RealmName", realmName);
      this.activity.intent.putExtra("RealmID", (int)id);
      this.activity.activity.startActivity(this.activity.intent);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
    Log.i("ShareSorterActivity", "whereInRealmSpinner.onNothingSelected()");
  }
}
