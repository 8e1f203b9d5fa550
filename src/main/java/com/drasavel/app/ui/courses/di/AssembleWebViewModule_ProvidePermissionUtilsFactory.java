/*
 * Supplies PermissionUtils from an AssembleWebViewModule: get() hands the stored module to the
 * static helper, which calls providePermissionUtils and throws NullPointerException if it returns
 * null.
 */
package com.drasavel.app.ui.courses.di;

import com.drasavel.app.util.PermissionUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssembleWebViewModule_ProvidePermissionUtilsFactory implements Factory<PermissionUtils> {
    private AssembleWebViewModule module;

    public static PermissionUtils proxyProvidePermissionUtils(AssembleWebViewModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePermissionUtils());
    }

    @Override public PermissionUtils get() {
        return proxyProvidePermissionUtils(module);
    }
}
