package com.drasavel.app.hybrid;

/** The page asks the app to push a new hybrid screen with this title for the url. */
public final class NewScreenDirective extends NavigationDirective {
    private final String title;
    private final boolean pushNativeWithLoad;

    /**
     * Nothing is checked: the url and title are stored as given, including null.
     */
    public NewScreenDirective(String url, String title, boolean pushNativeWithLoad) {
        super(url);
        this.title = title;
        this.pushNativeWithLoad = pushNativeWithLoad;
    }

    public final String getTitle() {
        return title;
    }

    /** Whether the new screen shows its loading state until its page comes. */
    public final boolean getPushNativeWithLoad() {
        return pushNativeWithLoad;
    }
}
