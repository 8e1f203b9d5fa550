package com.drasavel.app.ui.messages;

import androidx.fragment.app.FragmentFactory;

public final class MsgThreadActivity_MembersInjector {
    public static void injectFragmentFactory(MsgThreadActivity instance, FragmentFactory fragmentFactory) {
        // Sets the field directly, so the field must stay package-visible, not private.
        instance.fragmentFactory = fragmentFactory;
    }
}
