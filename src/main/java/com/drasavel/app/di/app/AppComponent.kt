package com.drasavel.app.di.app

import com.drasavel.app.di.activity.ActivityComponent
import com.drasavel.app.di.activity.ActivityModule
import com.drasavel.app.util.ApplicationUtil

/** The app's object graph (DaggerAppComponent): one per process, built in ApplicationUtil.onCreate. */
interface AppComponent {

    /**
     * Each call builds a new activity graph on top of this one from the given module.
     */
    fun newActivityComponent(activityModule: ActivityModule): ActivityComponent

    /**
     * Fills the injected fields of the application object.
     */
    fun inject(instance: ApplicationUtil)
}
