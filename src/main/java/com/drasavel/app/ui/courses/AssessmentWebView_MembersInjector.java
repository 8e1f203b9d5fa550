/*
 * Sets the two injected members of an AssessmentWebView, its PermissionUtils and its view model,
 * each by direct assignment to a package-visible field.
 */
package com.drasavel.app.ui.courses;

import com.drasavel.app.ui.courses.viewmodel.AssessmentWebViewViewModel;
import com.drasavel.app.util.PermissionUtils;

public final class AssessmentWebView_MembersInjector {
  public static void injectPermissionUtils(AssessmentWebView instance, PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  public static void injectViewModel(AssessmentWebView instance, AssessmentWebViewViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
