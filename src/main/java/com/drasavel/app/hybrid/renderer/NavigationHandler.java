package com.drasavel.app.hybrid.renderer;

import com.drasavel.app.hybrid.NavigationDirective;

/** Opens what a hybrid page asks for. */
public interface NavigationHandler {
    /**
     * Called once for each navigation directive a hybrid page produces; what it opens is up to the
     * implementation.
     */
    void onNavigate(NavigationDirective navigationDirective);
}
