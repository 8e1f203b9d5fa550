package com.drasavel.app.ui;

/**
 * A realm that materials and discussions belong to (a course section, group or school), with the name the REST paths and the screens' "RealmName" extra use.
 */
public enum Realm {
    /**
     * These strings go verbatim into REST paths and into the "RealmName" extra; renaming one
     * changes both.
     */
    SECTION("sections"), GROUP("groups"), SCHOOL("schools");

    public final String realmName;

    Realm(String realmName) {
        this.realmName = realmName;
    }
}
