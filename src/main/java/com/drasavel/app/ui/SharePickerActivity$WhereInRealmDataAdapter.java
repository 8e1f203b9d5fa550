/*
 * Supplies the rows of the where-in-realm spinner from the activity's sections or groups, choosing
 * the source by mode: 0 lists all sections, 1 all groups, 3 only sections with isChosen set and 4
 * only those without. Row 0 is a header, so each data row sits at list index position minus one.
 * Modes 3 and 4 rebuild their filtered copies inside getCount, so getItem, getItemId and getView
 * rely on getCount having run after the sections change. Any other mode yields no rows.
 */
package com.drasavel.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SharePickerActivity$WhereInRealmDataAdapter extends BaseAdapter
{
  final SharePickerActivity activity;
  /**
   * Value written into each fetched section's position or group's order; -1 until the constructor
   * sets it.
   */
  private int position = -1;
  /**
   * Selects the data source; only 0, 1, 3 and 4 produce rows.
   */
  private int mode = -1;
  /**
   * Filtered copies of the activity's sections, rebuilt in getCount for modes 3 and 4.
   */
  private ArrayList<SharePickerActivity$SectionInfo> selectedSections;
  private ArrayList<SharePickerActivity$SectionInfo> unselectedSections;

  public SharePickerActivity$WhereInRealmDataAdapter(SharePickerActivity activity, int position, int mode)
  {
    this.activity = activity;
    this.position = position;
    this.mode = mode;
    this.selectedSections = new ArrayList<>();
    this.unselectedSections = new ArrayList<>();
  }

  // Every list is preceded by a "Choose from" header row at position 0
  @Override
  public int getCount()
  {
    int count = 0;
    switch (this.mode)
    {
    case 0:
      // An empty or null list gives zero rows, not a lone header; e.g. three sections give a count
      // of 4.
      if ((this.activity.sections != null) && (!this.activity.sections.isEmpty()))
        count = this.activity.sections.size() + 1;
      break;
    case 1:
      if ((this.activity.groups != null) && (!this.activity.groups.isEmpty()))
        count = this.activity.groups.size() + 1;
      break;
    case 3:
      if ((this.activity.sections != null) && (!this.activity.sections.isEmpty()))
      {
        int chosenCount = 0;
        // Cleared before refilling so repeated getCount calls do not duplicate rows; the count and
        // the list grow together, so the list size is count minus one.
        this.selectedSections.clear();
        for (SharePickerActivity$SectionInfo section : this.activity.sections)
        {
          chosenCount += section.isChosen ? 1 : 0;
          if (section.isChosen)
            this.selectedSections.add(section);
        }
        count = chosenCount + 1;
      }
      break;
    case 4:
      if ((this.activity.sections != null) && (!this.activity.sections.isEmpty()))
      {
        int notChosenCount = 0;
        this.unselectedSections.clear();
        for (SharePickerActivity$SectionInfo section : this.activity.sections)
        {
          notChosenCount += section.isChosen ? 0 : 1;
          if (!section.isChosen)
            this.unselectedSections.add(section);
        }
        count = notChosenCount + 1;
      }
      break;
    default:
      break;
    }
    return count;
  }

  @Override
  public Object getItem(int itemPosition)
  {
    Object item = null;
    if (itemPosition == 0)
    {
      item = new String("Choose from : ");
    }
    else
    {
      switch (this.mode)
      {
      case 0:
        if ((this.activity.sections != null) && (!this.activity.sections.isEmpty()))
        {
          // Fetching a row mutates the section, stamping the adapter's position into it.
          this.activity.sections.get(itemPosition - 1).position = this.position;
          item = this.activity.sections.get(itemPosition - 1);
        }
        break;
      case 1:
        if ((this.activity.groups != null) && (!this.activity.groups.isEmpty()))
        {
          this.activity.groups.get(itemPosition - 1).order = this.position;
          item = this.activity.groups.get(itemPosition - 1);
        }
        break;
      case 3:
        // Modes 3 and 4 index the filtered lists, e.g. with sections A (chosen), B, C (chosen),
        // mode 3 maps row 2 to C.
        if ((this.selectedSections != null) && (!this.selectedSections.isEmpty()))
        {
          this.selectedSections.get(itemPosition - 1).position = this.position;
          item = this.selectedSections.get(itemPosition - 1);
        }
        break;
      case 4:
        if ((this.unselectedSections != null) && (!this.unselectedSections.isEmpty()))
        {
          this.unselectedSections.get(itemPosition - 1).position = this.position;
          item = this.unselectedSections.get(itemPosition - 1);
        }
        break;
      default:
        break;
      }
    }
    return item;
  }

  @Override
  public long getItemId(int itemPosition)
  {
    // The header row and unknown modes report -1; data rows report the entity's id.
    long id = -1L;
    if (itemPosition != 0)
    {
      switch (this.mode)
      {
      case 0:
        if ((this.activity.sections != null) && (!this.activity.sections.isEmpty()))
          id = this.activity.sections.get(itemPosition - 1).id.intValue();
        break;
      case 1:
        if ((this.activity.groups != null) && (!this.activity.groups.isEmpty()))
          id = this.activity.groups.get(itemPosition - 1).id.intValue();
        break;
      case 3:
        if ((this.selectedSections != null) && (!this.selectedSections.isEmpty()))
          id = this.selectedSections.get(itemPosition - 1).id.intValue();
        break;
      case 4:
        if ((this.unselectedSections != null) && (!this.unselectedSections.isEmpty()))
          id = this.unselectedSections.get(itemPosition - 1).id.intValue();
        break;
      default:
        break;
      }
    }
    return id;
  }

  @Override
  public View getView(int itemPosition, View convertView, ViewGroup parent)
  {
    TextView textView = new TextView(this.activity.context);
    textView.setPadding(8, 16, 16, 8);
    if (itemPosition == 0)
    {
      // The header text comes from a string resource, unlike getItem, which returns a fixed
      // string.
      textView.setText(this.activity.getString(2131493223));
    }
    else
    {
      switch (this.mode)
      {
      case 0:
        // Sections show as name and description joined by " : "; groups show their name only.
        textView.setText(this.activity.sections.get(itemPosition - 1).name + " : " + this.activity.sections.get(itemPosition - 1).description);
        break;
      case 1:
        textView.setText(this.activity.groups.get(itemPosition - 1).name);
        break;
      case 3:
        textView.setText(this.selectedSections.get(itemPosition - 1).name + " : " + this.selectedSections.get(itemPosition - 1).description);
        break;
      case 4:
        textView.setText(this.unselectedSections.get(itemPosition - 1).name + " : " + this.unselectedSections.get(itemPosition - 1).description);
        break;
      default:
        break;
      }
    }
    return textView;
  }
}
