/*
 * An immutable snapshot of a user for display, built from the API's User model.
 */
package com.drasavel.app.dataaccess.datamodels;

import com.drasavel.restapi.model.response.User;

/** A user as the screens show them: id, full name and email address. */
public class UserData {

    private final long id;
    private final String name;
    private final String email;

    public UserData(long id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    /**
     * Joins first and last name with one space, so "First" and "Last" give "First Last"; the email
     * is the user's primary address.
     */
    public static UserData from(User user) {
        return new UserData(user.getId(), user.getNameFirst() + " " + user.getNameLast(), user.getPrimaryEmail());
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
