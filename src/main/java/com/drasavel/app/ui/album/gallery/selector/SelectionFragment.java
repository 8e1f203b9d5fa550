/*
 * Shows device images and videos in a grid, lets the user pick up to the adapter's limit and
 * returns the chosen Uris to the calling activity. onCreate builds the adapter, ties its selection
 * listener to the action bar title and hands it to a SelectionLoader that fills it. onCreateView
 * binds that same adapter to the grid. Each tap toggles an item through the adapter: a refused
 * toggle shows a toast, and an accepted one rebuilds the options menu so Done appears only while
 * something is selected.
 */
package com.drasavel.app.ui.album.gallery.selector;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.logging.AbstractAnalyticsFragment;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.util.ToastSGY;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Creates a fragment that represents the Android gallery on the device for a user to select images and videos from
 */
public class SelectionFragment extends AbstractAnalyticsFragment {

    public static final String CLASS_NAME = SelectionFragment.class.getName();

    public static SelectionFragment newInstance() {
        return new SelectionFragment();
    }

    SelectionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained fragment does not run onCreate again after a configuration change, so the
        // adapter and its selection survive rotation.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        adapter = new SelectionAdapter();
        // setOnSelectionListener calls back at once with the current count, so the title reads "0
        // / 10" before any media has loaded.
        adapter.setOnSelectionListener(new SelectionAdapter.OnSelectionListener() {
            @Override
            public void onSelectionChanged(int selected, int max) {
                updateTitle(selected, max);
            }
        });
        new SelectionLoader(getActivity()).setAdapter(adapter);
    }

    final void updateTitle(int selected, int max) {
        // A max of zero gives an empty title; otherwise, for example, 3 selected of 10 gives "3 /
        // 10".
        String title = (max == 0) ? "" : String.format(Locale.getDefault(), "%d / %d", selected, max);
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem cancelItem = menu.add(getString(R.string.cancel));
        cancelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        cancelItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().finish();
                return true;
            }
        });

        // Done is added only while at least one item is selected, and the menu is rebuilt after
        // each accepted toggle, so Done appears and disappears with the selection.
        if (adapter != null && adapter.getSelectedCount() > 0) {

            MenuItem doneItem = menu.add(getString(R.string.done));
            doneItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            doneItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    finishWithSelection(adapter.getSelectedUris());
                    return true;
                }
            });
        }
    }

    final void finishWithSelection(ArrayList<Uri> result) {

        Intent resultIntent = new Intent();
        // The caller reads the Uri list under this extra key, and the result is set before finish
        // so it is delivered.
        resultIntent.putParcelableArrayListExtra("selection_fragment_uri_list", result);

        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selection, container, false);

        GridView gridView = (GridView) view.findViewById(R.id.selection_view_grid);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new PicassoTools.ScrollListener(getActivity()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // toggleSelection returns false both for an invalid position and when the limit is
                // already reached, so either case shows the limit toast.
                if (!adapter.toggleSelection(view, position)) {
                    showMaxSelectionToast();
                } else {
                    getActivity().invalidateOptionsMenu();
                }
            }
        });
        // The progress bar is hidden straight away; the empty view is shown instead of the grid
        // while the adapter holds no items.
        view.findViewById(R.id.video_gallery_progress_bar).setVisibility(View.GONE);
        gridView.setEmptyView(view.findViewById(R.id.empty_view));

        return view;
    }


    final void showMaxSelectionToast() {
        // The max_selection string is formatted with MAX_ITEMS as its single argument.
        String maxSelectionString = String.format(getResources().getString(R.string.max_selection), SelectionAdapter.MAX_ITEMS);
        ToastSGY.makeText(getActivity(), maxSelectionString, Toast.LENGTH_LONG, Gravity.CENTER).show();
    }


}
