/*
 * Hosts the gallery selection screen: it overlays the action bar, inflates the selection layout
 * and, only on first creation, places a SelectionFragment in the grid container.
 */
package com.drasavel.app.ui.album.gallery.selector;

import android.os.Bundle;
import android.view.Window;

import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelRotateableActivity;

public class SelectionActivity extends DrasavelRotateableActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        if (shouldSkipSetup()) return;

        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setTitle("");
        setContentView(R.layout.activity_selection);

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.album_gallery_grid_fragment_container,
                            SelectionFragment.newInstance(),
                            SelectionFragment.CLASS_NAME)
                    .commit();
        }
    }
}
