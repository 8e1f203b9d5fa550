package com.drasavel.app.hybrid;

import com.drasavel.app.hybrid.websession.WebSession;

/** What the presenter asks of the web session. */
public final class HybridInteractor {
    private final WebSession webSession;

    public HybridInteractor(WebSession webSession) {
        this.webSession = webSession;
    }

    /** The page the web session opened last, or null before the first. */
    public final String currentUrl() {
        // Asks the session each time; when this is null, the presenter's reload does nothing.
        return webSession.getUrl();
    }
}
