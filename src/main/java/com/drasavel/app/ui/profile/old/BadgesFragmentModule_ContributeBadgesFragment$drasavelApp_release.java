/*
 * Holds a fragment-scoped AndroidInjector subcomponent for BadgesFragment together with its
 * builder; the private constructor stops the outer class from being instantiated, so it only
 * groups these types.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.dagger.FragmentScope;
import com.drasavel.app.ui.profile.BadgesFragment;

import dagger.android.AndroidInjector;

public abstract class BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release {

    private BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release() {
    }

    @FragmentScope
    public interface BadgesFragmentSubcomponent extends AndroidInjector<BadgesFragment> {

        abstract class Builder extends AndroidInjector.Builder<BadgesFragment> {
        }
    }
}
