package com.drasavel.app.hybrid;

/** What a hybrid web page shows: loading, the error state or the page, and its one-time directives. */
public final class HybridViewModel {
    private final ConsumableStates consumableStates;
    private final boolean loading;
    private final boolean refreshing;
    private final boolean error;
    private final boolean canGoBack;

    public HybridViewModel(ConsumableStates consumableStates) {
        this(consumableStates, true, false, false, false);
    }

    public HybridViewModel(ConsumableStates consumableStates, boolean loading, boolean refreshing, boolean error,
                           boolean canGoBack) {
        this.consumableStates = consumableStates;
        this.loading = loading;
        this.refreshing = refreshing;
        this.error = error;
        this.canGoBack = canGoBack;
    }

    public final ConsumableStates getConsumableStates() {
        return consumableStates;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final boolean isError() {
        return error;
    }

    public final boolean getCanGoBack() {
        return canGoBack;
    }

    /** This model with other states and no directives left to act on. */
    public final HybridViewModel with(boolean loading, boolean refreshing, boolean error) {
        return new HybridViewModel(new ConsumableStates(null), loading, refreshing, error, canGoBack);
    }

    public final HybridViewModel withCanGoBack(boolean canGoBack) {
        return new HybridViewModel(new ConsumableStates(null), loading, refreshing, error, canGoBack);
    }

    public final HybridViewModel withConsumableStates(ConsumableStates states) {
        return new HybridViewModel(states, loading, refreshing, error, canGoBack);
    }
}
