package com.drasavel.app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drasavel.app.views.FragmentContainer;

/**
 * Opens fragments in a FragmentContainer, one at a time, and takes them out again, with the given animations.
 */
public class FragmentTransitionHandler {

    private final FragmentContainer container;
    private final FragmentManager fragmentManager;
    private int exitAnimation;
    /**
     * Both animations are 0 (none) until setAnimations is called.
     */
    private int enterAnimation;

    public FragmentTransitionHandler(FragmentContainer container, FragmentManager fragmentManager) {
        this.container = container;
        this.fragmentManager = fragmentManager;
    }

    /** The animations of a fragment leaving and entering the container. */
    public void setAnimations(int exitAnimation, int enterAnimation) {
        this.exitAnimation = exitAnimation;
        this.enterAnimation = enterAnimation;
    }

    /** Shows the fragment in the container in place of the one there; back-stacked if asked. */
    public void pushFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // The same pair is used for the pop animations, so going back plays the same animations.
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnimation, exitAnimation, enterAnimation, exitAnimation)
                .replace(container.getId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /** Takes the fragment out of the container, popping the back stack entry that opened the container if asked. */
    public void removeFragment(Fragment fragment, boolean popBackStack) {
        if (popBackStack && fragmentManager.getBackStackEntryCount() > 0) {
            // A null name with INCLUSIVE pops every back stack entry, not only the top one. The
            // pop is immediate so that isAdded below sees its result.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (fragment.isAdded()) {
            // isAdded is checked because the pop may already have taken the fragment out. Nothing
            // enters here, so there is no enter animation.
            fragmentManager.beginTransaction().setCustomAnimations(0, exitAnimation).remove(fragment).commit();
        }
    }
}
