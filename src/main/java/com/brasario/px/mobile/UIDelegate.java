package com.brasario.px.mobile;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import org.json.JSONObject;

import java.util.List;

/**
 * What a guide or the editor asks of the app's UI (native views or a web view): the view tree at a point, where an
 * element is, the screen's DOM, scroll changes and user interactions.
 */
interface UIDelegate {

    /**
     * Answers come back through this callback, so an implementation may reply later or on another
     * thread.
     */
    interface Callback<T> {
        void onResponse(T result);

        void onError(Exception error);
    }

    /** The views under a point, as the editor maps them. */
    interface TreeBuilder {
        List<ValueMap> build();

        Rect getFrame();

        String getTopViewClass();
    }

    interface InteractionReport {
        void onInteractionHappened(String type, TreeBuilder tree, int count);
    }

    String getContainerViewClass();

    void getViewAtPosition(Point point, Callback<TreeBuilder> callback);

    void getViewPosition(JSONObject element, Callback<Rect> callback);

    /**
     * Paired with stopDomBuilder().
     */
    void startDomBuilder(Callback<JSONObject> callback);

    void stopDomBuilder();

    /**
     * Paired with stopScrollListener().
     */
    void startScrollListener(Callback<Boolean> callback);

    void stopScrollListener();

    void startTrackingUserInteractions(InteractionReport report, Activity activity);
}
