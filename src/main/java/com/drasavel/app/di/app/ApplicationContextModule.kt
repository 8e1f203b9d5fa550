/*
 * Supplies the application Context it was built with, under the ApplicationContext qualifier.
 */
package com.drasavel.app.di.app

import android.content.Context

class ApplicationContextModule(private val context: Context) {

    @ApplicationContext
    fun provideContext(): Context = context
}
