package com.drasavel.app.hybrid;

/** The page asks the app to open another screen for this url. */
public final class NavigationDirective {
    private final String url;

    public NavigationDirective(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
