/*
 * Declares an AndroidInjector for BadgesFragment, with a fragment-scoped builder that creates it.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.dagger.FragmentScope;
import com.drasavel.app.ui.profile.BadgesFragment;

import dagger.android.AndroidInjector;

public interface BadgesFragmentComponent extends AndroidInjector<BadgesFragment> {

    @FragmentScope
    abstract class Builder extends AndroidInjector.Builder<BadgesFragment> {
    }
}
