/*
 * Gives access to the app's Picasso instance and a scroll listener that pauses image requests
 * tagged with a context while its list flings, resuming them on any other scroll state.
 */
package com.drasavel.app.persistence;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public class PicassoTools {

    public static Picasso getPicasso(Context context) {
        return Picasso.with(context);
    }

    /**
     * Same as getPicasso, under the name Picasso's own entry point uses.
     */
    public static Picasso with(Context context) {
        return getPicasso(context);
    }

    // Pauses the requests tagged with the context while a list flings
    public static class ScrollListener implements AbsListView.OnScrollListener {
        private final Context context;

        public ScrollListener(Context context) {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only requests tagged with this exact context are paused; others keep loading. Idle
            // and touch-scroll states both resume, so a fling that settles restarts them.
            if (scrollState == SCROLL_STATE_FLING) {
                getPicasso(context).pauseTag(context);
            } else {
                getPicasso(context).resumeTag(context);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
