package com.drasavel.app.navigation;

import com.drasavel.app.dataaccess.datamodels.UserData;

/**
 * ViewModel holding the user's name and email address,
 * taken from the user's UserData object
 */
public class UserNavProfileViewModel
{
    private String email;
    private String name;

    /**
     * Name and email are read once here, so later changes to the UserData are not reflected. The
     * user must not be null.
     */
    public UserNavProfileViewModel(UserData user)
    {
        this.name = user.getName();
        this.email = user.getEmail();
    }

    public String getEmail()
    {
        return email;
    }

    public String getName()
    {
        return name;
    }
}
