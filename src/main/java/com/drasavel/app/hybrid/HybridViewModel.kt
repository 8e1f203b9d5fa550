package com.drasavel.app.hybrid

/**
 * What a hybrid web page shows: loading, the error state or the page, and its one-time directives; a pushed
 * screen also has its section's title, and may hide its web view or keep its links from opening in place.
 */
class HybridViewModel @JvmOverloads constructor(
    val consumableStates: ConsumableStates?,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isError: Boolean = false,
    val canGoBack: Boolean = false,
    val sectionTitle: String? = null,
    val webView: WebView = WebView.VISIBLE,
    val forward: Forward = Forward.ENABLED
) {

    /** This model with other states and no directives left to act on. */
    fun with(loading: Boolean, refreshing: Boolean, error: Boolean) =
        HybridViewModel(ConsumableStates(), loading, refreshing, error, canGoBack, sectionTitle, webView, forward)

    /**
     * Drops the directives, as with() does, so attach directives after any state change.
     */
    fun withCanGoBack(canGoBack: Boolean) =
        HybridViewModel(ConsumableStates(), isLoading, isRefreshing, isError, canGoBack, sectionTitle, webView, forward)

    /**
     * Keeps every state; only the directives change.
     */
    fun withConsumableStates(states: ConsumableStates) =
        HybridViewModel(states, isLoading, isRefreshing, isError, canGoBack, sectionTitle, webView, forward)
}
