package com.drasavel.app.ui

import androidx.appcompat.app.AppCompatActivity

/** Shows (or hides) the up arrow of the activity's action bar. */
fun showBackNavigation(activity: AppCompatActivity, show: Boolean) {
    // supportActionBar is null when the activity has no action bar; both calls then do nothing.
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(show)
    activity.supportActionBar?.setDisplayShowHomeEnabled(show)
}
