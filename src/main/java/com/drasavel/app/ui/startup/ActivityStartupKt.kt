/*
 * Sends an activity to the startup screen and closes it whenever the application utility reports
 * that it is not initialized.
 */
@file:JvmName("ActivityStartupKt")

package com.drasavel.app.ui.startup

import android.app.Activity

import com.drasavel.app.navigation.StartupActivity
import com.drasavel.app.util.ApplicationUtil

fun Activity.launchStartupIfNeeded(): Boolean =
    if (needsStartup()) true.also {
        startActivity(StartupActivity.newIntent(this))
        finish()
    } else false

private fun Activity.needsStartup(): Boolean =
    !ApplicationUtil.getInstance(this).isInitialized()
