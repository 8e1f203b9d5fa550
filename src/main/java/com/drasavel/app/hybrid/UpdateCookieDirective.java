package com.drasavel.app.hybrid;

/** Asks the web session to renew its session cookies for a page of the web site, then to open that page. */
public final class UpdateCookieDirective {
    private final String url;

    /**
     * The presenter only builds one with a non-null url.
     */
    public UpdateCookieDirective(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
