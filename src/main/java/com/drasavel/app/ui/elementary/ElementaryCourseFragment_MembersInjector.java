/*
 * Assigns each of ElementaryCourseFragment's eight injected properties with its own static method.
 * Java can write instance.x directly because a Kotlin lateinit property exposes its backing field
 * with the setter's visibility. Until one of these runs, reading the matching property in the
 * fragment throws UninitializedPropertyAccessException.
 */
package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.hybrid.webview.FileChooserResultHelper;
import com.drasavel.app.hybrid.webview.HybridWebChromeClient;
import com.drasavel.app.util.PermissionUtils;
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory;

import kotlinx.android.extensions.LayoutContainer;

public final class ElementaryCourseFragment_MembersInjector {
  public static void injectViewModelFactory(ElementaryCourseFragment instance,
      CourseAppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectWebSession(ElementaryCourseFragment instance, WebSession webSession) {
    instance.webSession = webSession;
  }

  /**
   * This slot receives whatever the graph binds as LayoutContainer, which the module's
   * layout-container factory takes from its getFragment().
   */
  public static void injectLayoutContainer(ElementaryCourseFragment instance,
      LayoutContainer layoutContainer) {
    instance.layoutContainer = layoutContainer;
  }

  public static void injectPresenter(ElementaryCourseFragment instance, HybridPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewRenderer(ElementaryCourseFragment instance,
      HybridViewRenderer viewRenderer) {
    instance.viewRenderer = viewRenderer;
  }

  public static void injectPermissionUtils(ElementaryCourseFragment instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  public static void injectFileChooserResultHelper(ElementaryCourseFragment instance,
      FileChooserResultHelper fileChooserResultHelper) {
    instance.fileChooserResultHelper = fileChooserResultHelper;
  }

  public static void injectWebChromeClient(ElementaryCourseFragment instance,
      HybridWebChromeClient webChromeClient) {
    instance.webChromeClient = webChromeClient;
  }
}
