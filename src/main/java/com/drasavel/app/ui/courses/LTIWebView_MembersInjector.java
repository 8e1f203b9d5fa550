/*
 * Assigns the injected UsageHeartbeat and LtiWebViewModel directly to LTIWebView's package-visible
 * fields, so those fields cannot be private.
 */
package com.drasavel.app.ui.courses;

import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.appv2.ui.courses.lti.LtiWebViewModel;

public final class LTIWebView_MembersInjector {
  public static void injectUsageHeartbeat(LTIWebView instance, UsageHeartbeat usageHeartbeat) {
    instance.usageHeartbeat = usageHeartbeat;
  }

  public static void injectViewModel(LTIWebView instance, LtiWebViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
