package com.drasavel.app.di.activity

import android.app.Activity

/** The activity an ActivityComponent is made for. */
class ActivityModule(val activity: Activity)
