/*
 * Interface with one method that receives an LTIWebView for injection.
 */
package com.drasavel.app.ui.courses.lti.di;

import com.drasavel.app.ui.courses.LTIWebView;

public interface LtiWebComponent {
    void inject(LTIWebView v);
}
