/*
 * Builds a horizontal search bar by inflating view_search into itself and keeping its text field
 * and two buttons. Both buttons start hidden: setActive shows the close button, and the next
 * button appears only when a caller asks. Callers listen through the two small interfaces, which
 * are wrapped in click listeners, and setting one again replaces the earlier listener.
 */
package com.drasavel.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.drasavel.app.R;

/** A search field with suggestions, a "next" button to go on with the chosen entry and a close button. */
public class SearchView extends LinearLayout {

    public interface OnNextClickedListener {
        void onNextClicked();
    }

    public interface OnCloseSearchClickedListener {
        void onCloseSearchClicked();
    }

    private final AutoCompleteTextView editText;
    private final ImageButton nextButton;
    private final ImageButton closeButton;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot true puts the layout's views inside this LinearLayout, so the findViewById
        // calls below can find them; it must run before those lookups.
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        editText = findViewById(R.id.search_edittext);
        nextButton = findViewById(R.id.search_next_button);
        closeButton = findViewById(R.id.search_close_button);
        showNextButton(false);
        showCloseButton(false);
    }

    public AutoCompleteTextView getEditText() {
        return editText;
    }

    public void showNextButton(boolean show) {
        nextButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void showCloseButton(boolean show) {
        closeButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** Active while the user searches: the close button shows. */
    public void setActive(boolean active) {
        // Sets the activated state on this view, which ViewGroup also passes down to its children,
        // so state-dependent drawables in the layout can restyle.
        setActivated(active);
        showCloseButton(active);
    }

    public void setOnNextClickedListener(OnNextClickedListener listener) {
        // The listener is read at click time, so a null one throws only when the button is
        // pressed.
        nextButton.setOnClickListener(v -> listener.onNextClicked());
    }

    public void setOnCloseSearchClicked(OnCloseSearchClickedListener listener) {
        closeButton.setOnClickListener(v -> listener.onCloseSearchClicked());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        editText.setOnItemClickListener(listener);
    }

    /** Focuses the field and opens the keyboard. */
    public void requestSearchFocus() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then the field keeps focus but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
