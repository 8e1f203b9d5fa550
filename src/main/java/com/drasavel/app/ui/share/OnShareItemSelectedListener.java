package com.drasavel.app.ui.share;

/**
 * Receives the choices made in the share picker.
 */
public interface OnShareItemSelectedListener {

  public void onTargetSelected(long what_id, long which_id, long where_id);

  public void onWhatSelected(long id);

  /**
   * whatID carries the content id chosen in the earlier step.
   */
  public void onWhereSelected(long whatID, long id);

  public void onSyncStarted();

  public void onSyncDone();
}
