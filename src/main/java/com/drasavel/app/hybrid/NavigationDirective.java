package com.drasavel.app.hybrid;

/** The page asks the app to open something for this url: see UriRouteDirective and NewScreenDirective. */
public abstract class NavigationDirective {
    private final String url;

    /**
     * Only subclasses and this package can create one.
     */
    protected NavigationDirective(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
