package com.drasavel.restapi.services.mediator.urlHelpers;

/** The path of a realm: "sections/12", "groups/3", "users/5". */
public final class RealmStringGenerator {

    private RealmStringGenerator() {
    }

    /**
     * getRealmString("sections", 12) gives "sections/12", the form the encoded {realm} paths take.
     */
    public static String getRealmString(String realm, long realmId) {
        return realm + "/" + realmId;
    }
}
