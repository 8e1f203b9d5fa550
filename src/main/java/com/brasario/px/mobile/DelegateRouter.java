/*
 * Fans UI-delegate requests out to every registered delegate and merges their asynchronous answers
 * into one callback, while itself acting as a UIDelegate. Delegates are kept unique by container
 * view class. The router remembers the current DOM, scroll and interaction listeners, so a
 * delegate added later is started with the same ones, but only while the owner's state has an
 * activity. Interaction reports from delegates come back through the router, which filters them
 * before passing them on.
 */
package com.brasario.px.mobile;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Pass a requests to internal delegates.
 */
class DelegateRouter implements UIDelegate, UIDelegate.InteractionReport {

    /**
     * Supplies the current activity through getState(); addDelegate checks it before starting a
     * newly added delegate.
     */
    private final ScreenStateHolder owner;

    /**
     * Kept in registration order; addDelegate rejects a second delegate with an already registered
     * container class.
     */
    private List<UIDelegate> delegates = new LinkedList<>();

    /**
     * Set by the start methods and read by addDelegate to bring late delegates up to the same
     * state; the stop methods clear the DOM and scroll callbacks.
     */
    private InteractionReport interactionReport;
    private Callback<JSONObject> domCallback;
    private Callback<Boolean> scrollCallback;

    DelegateRouter(ScreenStateHolder owner) {
        this.owner = owner;
    }

    /**
     * True when any registered delegate reports this exact container class; a null class always
     * gives false.
     */
    private boolean containsViewClass(String viewClass) {
        boolean found = false;
        if (viewClass != null) {
            for (UIDelegate d : delegates) {
                found |= found || viewClass.equals(d.getContainerViewClass());
            }
        }
        return found;
    }


    public void addDelegate(UIDelegate delegate) {
        // A delegate whose container class is null passes the duplicate check, since
        // containsViewClass(null) is false.
        if (delegate != null && !containsViewClass(delegate.getContainerViewClass())) {
            delegates.add(delegate);
            if (interactionReport != null && owner.getState().getActivity() != null) {
                // The router, not the outer report, is passed in, so this delegate's interactions
                // are filtered by onInteractionHappened like the others.
                delegate.startTrackingUserInteractions(this, owner.getState().getActivity());
            }
            if (domCallback != null && owner.getState().getActivity() != null) {
                delegate.startDomBuilder(domCallback);
            }
            if (scrollCallback != null && owner.getState().getActivity() != null) {
                delegate.startScrollListener(scrollCallback);
            }
        }
    }

    public void removeDelegate(UIDelegate delegate) {
        if (delegate != null) {
            // Matches by equals; removing a delegate that is not in the list changes nothing.
            delegates.remove(delegate);
        }
    }

    @Override
    public String getContainerViewClass() {
        return "wrapper";
    }

    @Override
    public void getViewAtPosition(final Point point, final Callback<TreeBuilder> callback) {

        // Waits for exactly one answer per delegate, counted from the list size when this callback
        // is created. Example with three delegates: one gives a tree, one fails, one gives null;
        // after the third answer the tree is delivered. The error is reported only when no
        // delegate gave a tree.
        final Callback<TreeBuilder> treeCallback = new Callback<TreeBuilder>() {

            private TreeBuilder treeBuilder = null;
            private Exception error = null;
            private int pending = delegates.size();

            private void finish() {
                pending--;
                if (pending == 0) {
                    if (treeBuilder != null) {
                        callback.onResponse(treeBuilder);
                    } else if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onResponse(null);
                    }
                }
            }

            @Override
            public void onResponse(TreeBuilder treeBuilder) {
                if (treeBuilder != null) {
                    // The first tree is taken; a later one replaces it only if its top view is not
                    // some delegate's container. So if A returns a tree topped by B's container,
                    // B's own tree wins.
                    if (this.treeBuilder == null || !containsViewClass(treeBuilder.getTopViewClass())) {
                        this.treeBuilder = treeBuilder;
                    }
                }
                finish();
            }

            @Override
            public void onError(Exception e) {
                // The latest error overwrites an earlier one.
                error = e;
                finish();
            }
        };
        // Without this, pending would start at zero, drop to -1 and never reach zero, and the
        // caller would get no answer.
        if (delegates.isEmpty()) {
            callback.onResponse(null);
            return;
        }
        for (UIDelegate d : delegates) {
            d.getViewAtPosition(point, treeCallback);
        }
    }

    @Override
    public void getViewPosition(JSONObject element, final Callback<Rect> callback) {
        final Callback<Rect> rectCallback = new Callback<Rect>() {
            private Rect rect = null;
            private Exception error;
            private int pending = delegates.size();

            private void finish() {
                pending--;
                if (pending == 0) {
                    if (rect != null) {
                        callback.onResponse(rect);
                    } else if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onResponse(null);
                    }
                }
            }

            @Override
            public void onResponse(Rect response) {
                // An empty or null rect counts as no answer; a later non-empty rect overwrites an
                // earlier one.
                if (response != null && !response.isEmpty()) {
                    rect = response;
                }
                finish();
            }

            @Override
            public void onError(Exception error) {
                this.error = error;
                finish();
            }
        };
        if (delegates.isEmpty()) {
            callback.onResponse(null);
            return;
        }
        for (UIDelegate d : delegates) {
            d.getViewPosition(element, rectCallback);
        }
    }

    @Override
    public void onInteractionHappened(String type, TreeBuilder builder, int depth) {
        // Drops interactions whose top view is a registered delegate's container. Others go to the
        // report stored by startTrackingUserInteractions, which is read once into a local before
        // the null check.
        if (!containsViewClass(builder.getTopViewClass())) {
            InteractionReport report = interactionReport;
            if (report != null) {
                report.onInteractionHappened(type, builder, depth);
            }
        }
    }

    @Override
    public void startDomBuilder(Callback<JSONObject> callback) {
        // Stored so addDelegate can start delegates registered after this call.
        this.domCallback = callback;
        for (UIDelegate d : delegates) {
            d.startDomBuilder(callback);
        }
    }

    @Override
    public void startScrollListener(Callback<Boolean> callback) {
        this.scrollCallback = callback;
        for (UIDelegate d : delegates) {
            d.startScrollListener(callback);
        }
    }

    @Override
    public void startTrackingUserInteractions(InteractionReport report, Activity activity) {
        interactionReport = report;
        for (UIDelegate d : delegates) {
            d.startTrackingUserInteractions(this, activity);
        }
    }

    @Override
    public void stopDomBuilder() {
        // Cleared so later delegates are no longer started with a DOM builder.
        domCallback = null;
        for (UIDelegate d : delegates) {
            d.stopDomBuilder();
        }
    }

    @Override
    public void stopScrollListener() {
        scrollCallback = null;
        for (UIDelegate d : delegates) {
            d.stopScrollListener();
        }
    }
}
