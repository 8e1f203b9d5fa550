/*
 * Hands out the objects that repositories and domain models depend on, one method per type.
 * UserManager and UserRepository come from their getInstance calls, and SectionRepository comes
 * from its createRepository factory. The grades repository, user domain model and offline
 * transaction handler are constructed anew on every call.
 */
package com.drasavel.app.dataaccess.repository

import com.drasavel.app.account.UserManager
import com.drasavel.app.dataaccess.repository.grades.GradesRepository
import com.drasavel.app.dataaccess.repository.section.SectionRepository
import com.drasavel.app.dataaccess.repository.user.UserRepository
import com.drasavel.app.domainmodel.user.UserDomainModel
import com.drasavel.app.sync.OfflineInfoTransactionHandler

/**
 * Supplies the dependencies used by the Repository and DomainModel classes.
 */
class RepositoryModule {

    fun userManager(): UserManager = UserManager.getInstance()

    fun gradesRepository(): GradesRepository = GradesRepository()

    fun sectionRepository(): SectionRepository = SectionRepository.createRepository()

    fun userRepository(): UserRepository = UserRepository.getInstance()

    fun userDomainModel(): UserDomainModel = UserDomainModel()

    fun offlineInfoTransactionHandler(): OfflineInfoTransactionHandler =
        OfflineInfoTransactionHandler()

}
