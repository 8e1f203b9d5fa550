/*
 * Gets the user domain model from the module; Dagger's precondition throws if the module returns
 * null.
 */
package com.drasavel.app.dataaccess.repository;

import com.drasavel.app.domainmodel.user.UserDomainModel;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserDomainModelFactory {
    public static UserDomainModel provideUserDomainModel(RepositoryModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.userDomainModel());
    }
}
