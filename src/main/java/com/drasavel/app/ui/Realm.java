package com.drasavel.app.ui;

/**
 * A realm that materials belong to, with the name the REST paths and the screens' "RealmName" extra use.
 */
public enum Realm {
    SECTION("sections");

    public final String realmName;

    Realm(String realmName) {
        this.realmName = realmName;
    }
}
