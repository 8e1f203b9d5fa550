/*
 * Shows the chosen recipients as token views inside a TokenCompleteTextView and signals the start
 * of each search. The matching onLoadFinished comes from RecipientsTokenAutoCompleteAdapter's
 * publishResults when the same listener is set there too.
 */
package com.drasavel.app.ui.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drasavel.app.R;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * The recipients field of the message compose screen: the chosen recipients ({@link RecipientViewModel}) show as
 * tokens; typing searches for more.
 */
public class RecipientsTokenAutoCompleteView extends TokenCompleteTextView<Object> {
    private OnRecipientsLoadListener recipientLoadListener;

    public RecipientsTokenAutoCompleteView(Context context) {
        super(context);
    }

    public RecipientsTokenAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecipientsTokenAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRecipientLoadListener(OnRecipientsLoadListener listener) {
        this.recipientLoadListener = listener;
    }

    @Override
    protected void performFiltering(CharSequence text, int start, int end, int keyCode) {
        // The start is signalled before super runs, so any progress indicator is already up before
        // the filter's background search begins.
        if (recipientLoadListener != null) {
            recipientLoadListener.onLoadStarted();
        }
        super.performFiltering(text, start, end, keyCode);
    }

    @Override
    protected View getViewForObject(Object object) {
        // Inflated with no parent, so the token's root layout params are dropped. The text is the
        // object's toString, which is the name for a RecipientViewModel.
        TextView token = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.recipient_token, null);
        token.setText(object.toString());
        return token;
    }

    /** Text typed without picking a suggestion names nobody: it adds no recipient. */
    @Override
    protected Object defaultObject(String completionText) {
        return null;
    }
}
