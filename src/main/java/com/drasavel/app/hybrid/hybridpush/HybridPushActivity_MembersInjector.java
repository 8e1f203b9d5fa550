/*
 * Static setters that each write one dependency straight into a field of a HybridPushActivity
 * instance. Because the fields are assigned directly from another class, they cannot be private
 * and must be visible from this package. Each method overwrites its field unconditionally, and a
 * null argument is stored as is. The values must therefore be supplied before the activity reads
 * any of these fields.
 */
package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.hybrid.webview.FileChooserResultHelper;
import com.drasavel.app.hybrid.webview.HybridWebChromeClient;
import com.drasavel.app.hybrid.webview.HybridWebDownloadListener;
import com.drasavel.app.util.PermissionUtils;
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory;

import kotlinx.android.extensions.LayoutContainer;

public final class HybridPushActivity_MembersInjector {
  public static void injectFileChooserResultHelper(HybridPushActivity instance,
      FileChooserResultHelper fileChooserResultHelper) {
    instance.fileChooserResultHelper = fileChooserResultHelper;
  }

  /**
   * The method name says WebChromeClient, but the field it writes is hybridWebChromeClient.
   */
  public static void injectWebChromeClient(HybridPushActivity instance,
      HybridWebChromeClient hybridWebChromeClient) {
    instance.hybridWebChromeClient = hybridWebChromeClient;
  }

  public static void injectWebDownloadListener(HybridPushActivity instance,
      HybridWebDownloadListener hybridWebDownloadListener) {
    instance.hybridWebDownloadListener = hybridWebDownloadListener;
  }

  public static void injectLayoutContainer(HybridPushActivity instance,
      LayoutContainer layoutContainer) {
    instance.layoutContainer = layoutContainer;
  }

  public static void injectPermissionUtils(HybridPushActivity instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  public static void injectPresenter(HybridPushActivity instance, HybridPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewModelFactory(HybridPushActivity instance,
      CourseAppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewRenderer(HybridPushActivity instance,
      HybridViewRenderer viewRenderer) {
    instance.viewRenderer = viewRenderer;
  }

  /**
   * WebSession is the same type that the interactor and view renderer factories consume, so one
   * scoped binding can give the activity and those objects a shared session.
   */
  public static void injectWebSession(HybridPushActivity instance, WebSession webSession) {
    instance.webSession = webSession;
  }
}
