/*
 * Supplies the which-realm spinner rows: a short list of fixed choices whose labels come from
 * string resources. For realmType 1 the rows depend on whether the activity has admin and
 * non-admin sections, and getItemId turns the row into an id of 3 or 4; for other types the id
 * equals the row position. getItem returns the position itself.
 */
package com.drasavel.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class SharePickerActivity$WhichRealmDataAdapter extends BaseAdapter
{
  final SharePickerActivity activity;
  /**
   * Picks the row set; unknown values give zero rows.
   */
  private int realmType = -1;

  public SharePickerActivity$WhichRealmDataAdapter(SharePickerActivity activity, int realmType)
  {
    this.activity = activity;
    this.realmType = realmType;
  }

  @Override
  public int getCount()
  {
    // Types 0 and 3 offer three rows, dropping to two when the activity cannot post updates or
    // events respectively.
    int count = 3;
    switch (this.realmType)
    {
    case 0:
      if (!this.activity.canPostUpdates)
        count = 2;
      break;
    case 1:
      // Two rows when both admin and non-admin sections exist, otherwise one; none when there are
      // no sections.
      count = (this.activity.sections != null) && (!this.activity.sections.isEmpty()) ? (this.activity.hasAdminSection && this.activity.hasNonAdminSection ? 2 : 1) : 0;
      break;
    case 2:
      count = 2;
      break;
    case 3:
      if (!this.activity.canPostEvents)
        count = 2;
      break;
    default:
      count = 0;
      break;
    }
    return count;
  }

  @Override
  public Object getItem(int position)
  {
    return position;
  }

  @Override
  public long getItemId(int position)
  {
    long id;
    switch (this.realmType)
    {
    case 1:
      // Ids 3 and 4 stand for the admin and non-admin section lists
      if ((this.activity.sections != null) && (!this.activity.sections.isEmpty()))
      {
        if (this.activity.hasAdminSection && this.activity.hasNonAdminSection)
        {
          id = position + 3;
        }
        else if ((!this.activity.hasAdminSection) && (this.activity.hasNonAdminSection))
        {
          // With only non-admin sections the single row 0 maps to id 4; e.g. both kinds give ids 3
          // and 4 for rows 0 and 1.
          id = position + 4;
        }
        else
        {
          id = position + 3;
        }
      }
      else
        id = -1L;
      break;
    default:
      id = position;
      break;
    }
    return id;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TextView textView = new TextView(this.activity.context);
    textView.setPadding(8, 16, 16, 8);
    switch (this.realmType)
    {
    case 1:
      if (this.activity.hasAdminSection && position == 0)
      {
        textView.setText(this.activity.getString(2131493218));
        break;
      }
      if (this.activity.hasNonAdminSection && (position == 0 || position == 1))
        textView.setText(this.activity.getString(2131493219));
      break;
    default:
      switch (position)
      {
      case 0:
        textView.setText(this.activity.getString(2131493220));
        break;
      case 1:
        textView.setText(this.activity.getString(2131493221));
        break;
      case 2:
        textView.setText(this.activity.getString(2131493222));
        break;
      default:
        break;
      }
      break;
    }
    return textView;
  }
}
