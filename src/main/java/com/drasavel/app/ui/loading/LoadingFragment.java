/*
 * Builds the spinner's view in code, with no layout file: a FrameLayout holding a ProgressBar
 * centred at its natural size.
 */
package com.drasavel.app.ui.loading;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/** A spinner over the screen while work is under way. */
public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // Being clickable, the layout takes each touch that lands on it, so views beneath it can't
        // be tapped while the spinner shows.
        layout.setClickable(true);
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
