package com.drasavel.app.hybrid

/**
 * The one-time parts of a hybrid view model: each directive is acted on once, the first time it is consumed,
 * even when the same model is rendered again.
 */
class ConsumableStates @JvmOverloads constructor(
    private var updateCookieDirective: UpdateCookieDirective? = null,
    private var navigationDirective: NavigationDirective? = null
) {

    /**
     * Synchronized so that when two threads read and clear at once, only one of them gets the
     * directive.
     */
    @Synchronized
    fun consumeUpdateCookieDirective(): UpdateCookieDirective? {
        val directive = updateCookieDirective
        updateCookieDirective = null
        return directive
    }

    @Synchronized
    fun consumeNavigationDirective(): NavigationDirective? {
        val directive = navigationDirective
        navigationDirective = null
        return directive
    }
}
