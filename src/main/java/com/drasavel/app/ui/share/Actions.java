/*
 * Builds an ordered list of share section names from flags that the setters turn on, and serves it
 * by position and by count. The list is built lazily on the first getItem or getCount call, so
 * setters called after that do not change it.
 */
package com.drasavel.app.ui.share;

import java.util.ArrayList;

public class Actions {
  private ArrayList<String> items = null;
  private boolean includeUpdates = false;
  private boolean includeAssignments = false;
  private boolean includeSubmissions = false;
  private boolean includeDiscussions = false;
  private boolean includeEvents = false;

  /**
   * Appends in a fixed order whatever order the setters ran in; with only updates and events set,
   * position 0 is "updates" and position 1 is "events".
   */
  private void buildItems() {
    if (null == items) {
      items = new ArrayList<String>();
    }
    if (includeUpdates) {
      items.add("updates");
    }
    if (includeAssignments) {
      items.add("assignments");
    }
    if (includeSubmissions) {
      items.add("submissions");
    }
    if (includeDiscussions) {
      items.add("discussions");
    }
    if (includeEvents) {
      items.add("events");
    }
  }

  public String getItem(int position) {
    if (null == items) {
      buildItems();
    }
    return items.get(position);
  }

  public int getCount() {
    if (null == items) {
      buildItems();
    }
    return items.size();
  }

  public void setAssignments() {
    this.includeAssignments = true;
  }

  public void setDiscussions() {
    this.includeDiscussions = true;
  }

  public void setEvents() {
    this.includeEvents = true;
  }

  public void setUpdates() {
    this.includeUpdates = true;
  }

  public void setSubmissions() {
    this.includeSubmissions = true;
  }
}
