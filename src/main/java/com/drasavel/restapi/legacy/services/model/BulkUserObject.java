/*
 * Holds UserObject entries under the "user" key. Set inside BulkUserM, it yields the nesting
 * users, then user, then the array.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class BulkUserObject extends GenericJson {

    @Key("user")
    private ArrayList<UserObject> bulkUsers;

    public ArrayList<UserObject> getBulkUsers() {
        return bulkUsers;
    }

    public void setBulkUsers(ArrayList<UserObject> bulkUsers) {
        this.bulkUsers = bulkUsers;
    }
}
