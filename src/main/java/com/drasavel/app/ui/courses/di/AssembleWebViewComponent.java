/*
 * Declares one method that takes an AssessmentWebView for injection, under AssembleWebViewScope.
 */
package com.drasavel.app.ui.courses.di;

import com.drasavel.app.ui.courses.AssessmentWebView;

@AssembleWebViewScope
public interface AssembleWebViewComponent {
    void inject(AssessmentWebView assessmentWebView);
}
