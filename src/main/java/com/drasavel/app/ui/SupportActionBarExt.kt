package com.drasavel.app.ui

import androidx.appcompat.app.AppCompatActivity

/** Shortcuts to the activity's support action bar, doing nothing when it has none. */
fun AppCompatActivity.setDisplayHomeAsUpEnabled(enabled: Boolean) {
    supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
}

fun AppCompatActivity.setHomeButtonEnabled(enabled: Boolean) {
    supportActionBar?.setHomeButtonEnabled(enabled)
}

fun AppCompatActivity.setDisplayOptions(options: Int, mask: Int) {
    supportActionBar?.setDisplayOptions(options, mask)
}

/**
 * Sets only the support action bar's title; without a bar nothing changes, not even the activity's
 * own title.
 */
fun AppCompatActivity.setTitle(title: String?) {
    supportActionBar?.title = title
}
