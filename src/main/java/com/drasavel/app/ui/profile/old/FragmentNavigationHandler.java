/*
 * Implements NavigationHandler with an onNavigate that has an empty body, so every directive
 * passed to it is dropped.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.hybrid.NavigationDirective;
import com.drasavel.app.hybrid.renderer.NavigationHandler;

public final class FragmentNavigationHandler implements NavigationHandler {
    @Override
    public void onNavigate(NavigationDirective navigationDirective) {
        // Navigation directives are ignored here.
    }
}
