package com.drasavel.app.di.activity.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import javax.inject.Provider

class FragmentFactoryModule {

    /** Makes the fragments the map names through their providers, and any other fragment the usual way. */
    fun provideFragmentFactory(providers: Map<Class<out Fragment>, @JvmSuppressWildcards Provider<Fragment>>): FragmentFactory =
        object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // The map is keyed by class, so the name is loaded first. The lookup is by exact
                // class, not by supertype.
                val fragmentClass = loadFragmentClass(classLoader, className)
                // A class missing from the map falls back to the default, which needs a public
                // constructor with no arguments.
                return providers[fragmentClass]?.get() ?: super.instantiate(classLoader, className)
            }
        }
}
