/*
 * Builds an AlertDialog from one InAppNotifsData: its title and message, a link button when the
 * data has both text and URL, plus "Later", "Dismiss" and a cancel listener. Every choice goes
 * through mark(), which logs an analytics event with the action's code and then asks the domain
 * model to store that action.
 */
package com.drasavel.app.ui.inappnotifs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drasavel.app.R;
import com.drasavel.app.dataaccess.datamodels.notifications.InAppNotifsData;
import com.drasavel.app.domainmodel.notifications.InAppNotifsDomainModel;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.events.InAppNotifsAnalyticsEvent;
import com.drasavel.app.util.SimpleObserver;

/**
 * Shows an in-app notification. Its button opens the notification's link; it, like "Dismiss", puts the
 * notification away for good; "Later" or backing out puts it off for its display interval.
 */
public class InAppNotifsDialog extends AlertDialog {

    private static final String logTag = InAppNotifsDialog.class.getSimpleName();

    /** The call-to-action types of {@link InAppNotifsDomainModel#markCtaAction}. */
    private static final int CTA_OPEN = 0;
    /**
     * Each code is sent both as the analytics "cta_type" and as markCtaAction's type.
     */
    private static final int CTA_LATER = 1;
    private static final int CTA_DISMISS = 2;
    private static final int CTA_CANCEL = 3;

    private final InAppNotifsDomainModel model;
    private final InAppNotifsData data;

    public InAppNotifsDialog(final Context context, InAppNotifsDomainModel model, final InAppNotifsData data) {
        super(context);
        this.model = model;
        this.data = data;
        setTitle(data.getTitle());
        setMessage(data.getMessage());
        // The link button appears only when both its text and URL are present; otherwise the
        // dialog has just Later and Dismiss.
        if (data.getButtonText() != null && data.getButtonUrl() != null) {
            setButton(BUTTON_POSITIVE, data.getButtonText(), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Recorded before startActivity, so the action is stored even when no app can
                    // open the link and startActivity throws.
                    mark(CTA_OPEN);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getButtonUrl())));
                }
            });
        }
        setButton(BUTTON_NEUTRAL, context.getString(R.string.inapp_notifs_later), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mark(CTA_LATER);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.inapp_notifs_dismiss), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mark(CTA_DISMISS);
            }
        });
        // Button clicks dismiss the dialog without cancelling it, so this fires only for back or
        // an outside touch.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mark(CTA_CANCEL);
            }
        });
    }

    private void mark(int ctaType) {
        // The analytics event is logged before the model call, so it is sent even when storing
        // fails.
        new InAppNotifsAnalyticsEvent("cta").addParam("id", data.getId()).addParam("cta_type", ctaType).log();
        // Storage failures reach onError and are only logged; the dialog does not react to them.
        model.markCtaAction(data, ctaType).subscribe(new SimpleObserver<Void>() {
            @Override
            public void onError(Throwable e) {
                Log.e(logTag, "Failed to store the in-app notification's action", e);
            }
        });
    }
}
