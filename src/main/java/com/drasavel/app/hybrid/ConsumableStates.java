package com.drasavel.app.hybrid;

/**
 * The one-time parts of a hybrid view model: each directive is acted on once, the first time it is consumed,
 * even when the same model is rendered again.
 */
public final class ConsumableStates {
    private UpdateCookieDirective updateCookieDirective;
    private NavigationDirective navigationDirective;

    public ConsumableStates(UpdateCookieDirective updateCookieDirective) {
        this(updateCookieDirective, null);
    }

    public ConsumableStates(UpdateCookieDirective updateCookieDirective, NavigationDirective navigationDirective) {
        this.updateCookieDirective = updateCookieDirective;
        this.navigationDirective = navigationDirective;
    }

    public final synchronized UpdateCookieDirective consumeUpdateCookieDirective() {
        UpdateCookieDirective directive = updateCookieDirective;
        updateCookieDirective = null;
        return directive;
    }

    public final synchronized NavigationDirective consumeNavigationDirective() {
        NavigationDirective directive = navigationDirective;
        navigationDirective = null;
        return directive;
    }
}
