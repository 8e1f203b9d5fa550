package com.drasavel.app.ui.widget;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.CommentsTree;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.dataAdapters.UpdateStructure;
import com.drasavel.restapi.legacy.services.data.ROLike;

/**
 * The likes row of an update or a comment (the view holding likeCountTV and likeButton): how many like it, and a
 * Like/Unlike button, shown where the user may like, that sends the like to the server and shows its new count.
 */
public class LikePanel {
    private static final String TAG = "LikePanel";

    private final ImageLoader imageLoader;
    private final TextView countView;
    private final TextView button;
    private final long updateId;
    /** The comment liked, or null when the update itself is. */
    private final Long commentId;
    private int likes;
    private boolean liked;

    /** The likes of comment node, on the item commentOnId. */
    public LikePanel(ImageLoader imageLoader, View likesLayout, Long commentOnId, CommentsTree.CommentNode node) {
        // A comment's like button shows only when the comment allows posting and its status is not
        // 0. The like is sent under commentOnId.
        this(imageLoader, likesLayout, commentOnId, node.id, node.likes, node.userLiked, node.canPost && node.status != 0);
    }

    /** The likes of an update. */
    public LikePanel(ImageLoader imageLoader, View likesLayout, UpdateStructure update) {
        this(imageLoader, likesLayout, update.id, null, update.likes, update.userLiked, update.canLike);
    }

    private LikePanel(ImageLoader imageLoader, View likesLayout, Long updateId, Long commentId, Integer likes,
                      Boolean liked, boolean canLike) {
        this.imageLoader = imageLoader;
        this.countView = (TextView) likesLayout.findViewById(R.id.likeCountTV);
        this.button = (TextView) likesLayout.findViewById(R.id.likeButton);
        // Nulls from the model are normalised: an id or a count becomes 0, and liked is true only
        // for Boolean.TRUE.
        this.updateId = updateId == null ? 0 : updateId;
        this.commentId = commentId;
        this.likes = likes == null ? 0 : likes;
        this.liked = liked != null && liked;
        // Without canLike only the button goes; the count still shows.
        button.setVisibility(canLike ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> toggle());
        bind();
    }

    private void bind() {
        // A count of 0 hides the count view. Its text is still set, so it is right once the count
        // is shown again.
        countView.setVisibility(likes > 0 ? View.VISIBLE : View.GONE);
        countView.setText(countView.getResources().getQuantityString(R.plurals.likes_count, likes, likes));
        button.setText(liked ? R.string.str_unlike : R.string.str_like);
    }

    /** Likes (or takes the like back), then shows the count the server answers. */
    private void toggle() {
        // The target state is captured before the call. On success the panel takes it, together
        // with the server's count. On a failure (null) nothing changes.
        final boolean action = !liked;
        // Disabled until the answer arrives, so a second tap cannot send a second request in the
        // meantime. onPostExecute enables it again either way.
        button.setEnabled(false);
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    ROLike likeApi = new ROLike(RemoteExecutor.getInstance().getApiClient());
                    // A null commentId likes the update itself; otherwise it likes the comment
                    // under updateId.
                    return commentId == null ? likeApi.like(updateId, action) : likeApi.likeComment(updateId, commentId, action);
                } catch (Exception e) {
                    Log.error(TAG, "like failed", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer count) {
                button.setEnabled(true);
                if (count != null) {
                    likes = count;
                    liked = action;
                    bind();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
