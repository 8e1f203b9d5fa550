package com.drasavel.app.hybrid;

/** The page asks the app to route this link (a deep link, or a page to open). */
public final class UriRouteDirective extends NavigationDirective {
    /**
     * Built from each page message as it arrives; the url is not checked.
     */
    public UriRouteDirective(String url) {
        super(url);
    }
}
