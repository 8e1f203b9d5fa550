/*
 * Places an editor web view with an overlay canvas into the current Activity and forwards the
 * editor's events to one EditorCallback. The first showEditor call builds the Editor and its
 * EditorCanvasView. Later calls refresh the existing editor. Both cases then attach the editor and
 * show it in a container found by walking up from the content view. Canvas work and script
 * evaluation are posted to a main-looper Handler, so they run on the UI thread whatever thread
 * calls them. setListener must come before showEditor, touches or load errors, because those paths
 * call listener without a null check.
 */
package com.brasario.px.mobile;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.Set;

class EditorUICoordinator implements Editor.EditorListener {


    /**
     * Created together with editor in showEditor and nulled in release; posted tasks read this
     * field when they run, not when they are posted.
     */
    private EditorCanvasView canvasView;
    private Editor editor;
    /**
     * Single receiver for editor creation, messages, touches and errors; replaced, not added to,
     * by setListener.
     */
    private EditorCallback listener;
    private final Handler handler;

    private final Logger logger;
    private final boolean verbose;


    /**
     * Instances come only through EditorUICoordinatorFactory, which hands in a "coordinator"
     * sub-logger.
     */
    private EditorUICoordinator(Logger logger, boolean verbose) {
        this.logger = logger;
        this.verbose = verbose;
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onDismissed() {
        // Clearing the reference makes the next showEditor build a new editor and turns
        // evaluateScript, loadUrl and refresh into no-ops until then.
        if (editor != null) {
            editor.destroy();
            editor = null;
        }
    }

    @Override
    public void onJsMessage(final String msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    @Override
    public boolean shouldIntercept(int action, float x, float y) {
        // The boolean answer decides whether the editor intercepts the touch at (x, y); the
        // decision rests entirely with the callback.
        return listener.onTouch(action, x, y);
    }


    void clearFrames() {
        handler.post(new LoggedTask.EditorTaskBase(logger) {
            @Override
            protected String getTaskName() {
                return "EditorUICoordinator - Clear Frames";
            }

            @Override
            public void perform() {
                canvasView.clearFrames();
            }
        });
    }

    void showEditor(Activity activity) {
        if (activity != null) {
            if (editor == null) {
                Editor.EditorBuilder builder = new Editor.EditorBuilder();
                // Built in EDITOR mode; this coordinator is registered as its listener before the
                // canvas is added and before the callback hears onEditorCreated.
                editor = builder.build(activity, "gpxeditor", logger, Editor.EditorListener.EditorMode.EDITOR);
                editor.setListener(this);
                canvasView = new EditorCanvasView(activity);
                editor.addCanvas( canvasView);
                listener.onEditorCreated();
            } else {
                // An existing editor is reloaded rather than rebuilt; it is still re-attached and
                // shown below, so the activity may be a different one.
                refresh();
            }
            editor.attach(activity, verbose);

            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            // The walk only runs when the content view is not the decor view itself.
            if (contentView != null && rootView != null && contentView != rootView) {
                // Walk up to the nearest FrameLayout ancestor below the decor view
                ViewParent testRootView = contentView.getParent();
                while (true) {
                    ViewGroup parentGroup = (ViewGroup) testRootView;
                    // Stops at a missing parent or at the decor's direct child, so that child is
                    // never chosen. With decor > LinearLayout > FrameLayout > content, the
                    // FrameLayout is chosen. With decor > FrameLayout > content, the walk stops
                    // and content is kept.
                    if (parentGroup == null || parentGroup.getParent() == null || parentGroup.getParent() == rootView)
                        break;
                    if (parentGroup instanceof FrameLayout) {
                        contentView = parentGroup;
                        break;
                    }
                    testRootView = parentGroup.getParent();
                }
            }

            // contentView is null only when the activity has no android.R.id.content view, which
            // is reported as an error instead of showing.
            if (contentView != null) {
                editor.show(contentView);
            } else {
                listener.onError("Unable to show editor");
            }
        }
    }

    public void showToast(Activity activity, String message) {
        if(activity!=null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Drawing happens later on the main thread; rect is captured by reference, so changes the
     * caller makes before the task runs are what gets drawn.
     */
    void addFrame(final Rect rect, final String color, final int strokeWidth, final boolean dashed) {
        handler.post(new LoggedTask.EditorTaskBase(logger) {
            @Override
            protected String getTaskName() {
                return "EditorUICoordinator - Add frame";
            }

            @Override
            public void perform() {
                canvasView.addFrame(rect, color, strokeWidth, dashed);
            }
        });
    }

    void setListener(EditorCallback editorCallback) {
        listener = editorCallback;
    }

    void prepareCanvas(final String color, final int strokeWidth, final boolean dashed) {
        // Does nothing before showEditor has created the canvas. Old frames are cleared before the
        // canvas is shown and given the new color, stroke width and dash style.
        if (canvasView != null) {
            handler.post(new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String getTaskName() {
                    return "EditorUICoordinator -  - prepare canvas";
                }

                @Override
                protected void perform() {
                    canvasView.clearFrames();
                    canvasView.setVisibility(View.VISIBLE);
                    canvasView.prepare(color, strokeWidth, dashed);
                }
            });
        }

    }

    void evaluateScript(final String script) {
        if (editor != null)
            handler.post(new LoggedTask<String>(logger) {
                @Override
                protected String getTaskName() {
                    return "EditorUICoordinator - Evaluate Javascript";
                }

                @Override
                protected void onResult(String value) {
                    editor.evaluateJavascript(value);
                }

                @Override
                protected String compute() {
                    return "window.gpxeditorCallBack(" + script + ");";
                }
            });
    }

    void release() {
        // Destroys the editor first, then drops the canvas, so the next showEditor starts from
        // nothing.
        onDismissed();
        if (canvasView != null) {
            canvasView = null;
        }
    }

   void loadUrl(String url) {
       if (editor != null) {
           // The client is installed before loading, so a failure of this exact URL can be
           // recognised and reported.
           editor.setWebViewClient(new EditorWebViewClient(url));
           editor.loadUrl(url);
       }
    }

    void refresh() {
       if (editor != null) {
           editor.refresh();
       }
    }

    Rect getBounds() {
        // Returns an empty Rect when no editor exists.
        return editor != null ? editor.getBounds() : new Rect();
    }

    /**
     * No-op before a canvas exists; otherwise the canvas is hidden and then emptied.
     */
    void hideCanvas() {
        if (canvasView != null) {
            handler.post(new LoggedTask.EditorTaskBase(logger) {

                @Override
                protected String getTaskName() {
                    return "EditorUICoordinator - hide canvas";
                }

                @Override
                public void perform() {
                    canvasView.setVisibility(View.GONE);
                    canvasView.clearFrames();
                }
            });
        }
    }


    interface EditorCallback {

        void onEditorCreated();

        void onMessage(String message);

        boolean onTouch(int action, float x, float y);

        void onError(String message);
    }

    static class EditorUICoordinatorFactory {

        public EditorUICoordinator create(Logger logger, boolean verbose) {
            return new EditorUICoordinator(logger.subLog("coordinator"), verbose);
        }
    }

    /**
     * Turns load failures of the editor page into onError, ignoring failures of other URLs.
     */
    private class EditorWebViewClient extends WebViewClient {

        private final String editorUrl;

        EditorWebViewClient(String editorUrl) {
            this.editorUrl = editorUrl;
        }

        /**
         * Compares only query parameters, not scheme, host or path. The names must match in count
         * and each original value must equal the received one. Example: "a?x=1&y=2" against
         * "b?y=2&x=1" matches; either URL being null never matches.
         */
        private boolean queryMatches(String original, String received) {
            if (original == null || received == null) return false;

            Uri originalUri = Uri.parse(original);
            Uri receivedUri = Uri.parse(received);

            Set<String> originalNames = originalUri.getQueryParameterNames();
            Set<String> receivedNames = receivedUri.getQueryParameterNames();
            if (receivedNames.size() != originalNames.size()) return false;

            for (String name : originalNames) {
                // getQueryParameter returns the first value of a repeated name, so later repeats
                // are not compared.
                if (!originalUri.getQueryParameter(name).equals(receivedUri.getQueryParameter(name)))
                    return false;
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only a failure whose query matches the loaded editor URL is passed to the callback.
            if (queryMatches(editorUrl, failingUrl)) {
                listener.onError("Error loading Editor");
            }
        }
    }


}
