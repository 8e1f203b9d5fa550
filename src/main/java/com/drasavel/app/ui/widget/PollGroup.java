/*
 * Shows an update's poll as a column of check boxes built from update.poll, and turns each check
 * or uncheck into a vote request on a background thread. bind and vote form a loop: bind draws the
 * boxes, a change calls vote, and vote's answer replaces update.poll before bind draws again. The
 * UpdateStructure passed in is shared, so its poll field changes in place for whoever else holds
 * it.
 */
package com.drasavel.app.ui.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drasavel.app.logging.Log;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.dataAdapters.UpdateStructure;
import com.drasavel.restapi.legacy.services.data.ROPollVote;
import com.drasavel.restapi.legacy.services.model.PollOptionsObject;
import com.drasavel.restapi.legacy.services.model.UpdateObject;

/**
 * The poll of an update, in pollLayout: one check box per option with its votes count, checked where the user voted;
 * where the user may vote, checking or unchecking an option sends the vote and shows the counts the server answers.
 */
public class PollGroup {
    private static final String TAG = "PollGroup";

    private final LinearLayout pollLayout;
    private final UpdateStructure update;
    private final Context context;
    private final boolean canVote;

    public PollGroup(LinearLayout pollLayout, UpdateStructure update, Context context, boolean canVote) {
        this.pollLayout = pollLayout;
        this.update = update;
        this.context = context;
        this.canVote = canVote;
        bind();
    }

    private void bind() {
        // Every bind redraws from scratch; without clearing, each vote would append a second set
        // of boxes.
        pollLayout.removeAllViews();
        pollLayout.setVisibility(LinearLayout.VISIBLE);
        for (final PollOptionsObject option : update.poll.getPollList()) {
            CheckBox box = new CheckBox(context);
            // A null count shows as 0, so an option with no recorded votes reads like "Yes (0)".
            box.setText(option.getTitle() + " (" + (option.getCount() == null ? 0 : option.getCount()) + ")");
            box.setChecked(option.getSelected() != null && option.getSelected());
            box.setEnabled(canVote);
            // Attached after setChecked, so restoring the stored state does not itself send a
            // vote.
            box.setOnCheckedChangeListener((button, checked) -> vote(option.getPollOptionID(), checked));
            pollLayout.addView(box);
        }
    }

    private void vote(final long optionId, final boolean checked) {
        new AsyncTask<Void, Void, UpdateObject>() {
            @Override
            protected UpdateObject doInBackground(Void... voids) {
                try {
                    return new ROPollVote(RemoteExecutor.getInstance().getApiClient()).postPollVote(update.id, optionId, checked);
                } catch (Exception e) {
                    Log.error(TAG, "vote failed", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(UpdateObject result) {
                // A failed request or an answer without a poll keeps the old poll.
                if (result != null && result.getPollUpdateModel() != null) {
                    update.poll = result.getPollUpdateModel();
                }
                // bind runs even then, so a box the user changed snaps back to the stored state
                // when the vote fails.
                bind();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
