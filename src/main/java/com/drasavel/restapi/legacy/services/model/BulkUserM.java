package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class BulkUserM extends BaseModel {

    @Key("users")
    private BulkUserObject bulkUsersObj;

    public void setBulkUsersObj(BulkUserObject bulkUsersObj) {
        this.bulkUsersObj = bulkUsersObj;
    }
}
