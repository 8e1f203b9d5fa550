/*
 * Interface with one method that receives a SCORMWebView for injection.
 */
package com.drasavel.app.ui.courses.scorm.di;

import com.drasavel.app.ui.courses.SCORMWebView;

public interface ScormWebComponent {
    void inject(SCORMWebView scormWebView);
}
