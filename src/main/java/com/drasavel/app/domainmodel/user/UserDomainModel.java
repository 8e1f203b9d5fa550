package com.drasavel.app.domainmodel.user;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.dataaccess.repository.user.UserRepository;
import com.drasavel.app.navigation.UserNavProfileViewModel;

import rx.Observable;

/** The signed-in user: their id, and their name and email as the menu header shows them. */
public class UserDomainModel {

    public long getUserId() {
        // Not cached here: each call asks UserManager.
        return UserManager.getInstance().getUserId();
    }

    public Observable<UserNavProfileViewModel> getUserNavProfile() {
        // Each current user that is emitted becomes a new profile view model.
        return UserRepository.getInstance().getCurrentUser().map(UserNavProfileViewModel::new);
    }
}
