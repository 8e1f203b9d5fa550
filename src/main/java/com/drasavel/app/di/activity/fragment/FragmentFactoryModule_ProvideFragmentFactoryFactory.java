/*
 * Static helper through which generated Dagger code calls
 * FragmentFactoryModule.provideFragmentFactory. It throws a NullPointerException if that method
 * returns null, and the class holds no state.
 */
package com.drasavel.app.di.activity.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class FragmentFactoryModule_ProvideFragmentFactoryFactory {
    public static FragmentFactory provideFragmentFactory(FragmentFactoryModule instance, Map<Class<? extends Fragment>, Provider<Fragment>> providers) {
        return Preconditions.checkNotNullFromProvides(instance.provideFragmentFactory(providers));
    }
}
