package com.brasario.px.mobile;

/**
 * The SDK's switches about the screen: whether the editor is open, whether guides may be shown, and whether
 * tracking or evaluation is suspended (the SDK disabled, or a guide being previewed).
 */
class ScreenTracker {

    private static final ScreenTracker INSTANCE = new ScreenTracker();
    /**
     * The flag is static, so setEditorMode can switch it without the instance.
     */
    private static volatile boolean editorMode;

    /**
     * The SDK starts suspended, so nothing is tracked until something clears this flag.
     */
    private volatile boolean trackingSuspended = true;
    /**
     * These fields are volatile because they are read and written without locks. Each flag changes
     * on its own; there is no combined update.
     */
    private volatile boolean evaluationSuspended;
    private volatile ScreenEventData currentScreenData;

    static ScreenTracker getInstance() {
        return INSTANCE;
    }

    static void setEditorMode(boolean editing) {
        editorMode = editing;
    }

    boolean isEditorMode() {
        return editorMode;
    }

    /** Guides are not shown while the editor is open. */
    boolean areEngagementsEnabled() {
        // Depends on editor mode alone, not on the suspension flags.
        return !editorMode;
    }

    /** Whether the SDK is switched off (none built yet, or disabled by the app). */
    boolean isTrackingSuspended() {
        return trackingSuspended;
    }

    void setTrackingSuspended(boolean suspended) {
        trackingSuspended = suspended;
    }

    boolean isEvaluationSuspended() {
        return evaluationSuspended;
    }

    void setEvaluationSuspended(boolean suspended) {
        evaluationSuspended = suspended;
    }

    ScreenEventData getCurrentScreenData() {
        return currentScreenData;
    }

    void setCurrentScreenData(ScreenEventData data) {
        currentScreenData = data;
    }
}
