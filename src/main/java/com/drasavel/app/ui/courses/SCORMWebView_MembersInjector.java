/*
 * Assigns SCORMWebView's usage heartbeat and view model straight into its fields, one static
 * method each, so both fields must be reachable from this package.
 */
package com.drasavel.app.ui.courses;

import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.appv2.ui.courses.scorm.ScormWebViewModel;

public final class SCORMWebView_MembersInjector {
  public static void injectUsageHeartbeat(SCORMWebView instance, UsageHeartbeat usageHeartbeat) {
    instance.usageHeartbeat = usageHeartbeat;
  }

  public static void injectViewModel(SCORMWebView instance, ScormWebViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
