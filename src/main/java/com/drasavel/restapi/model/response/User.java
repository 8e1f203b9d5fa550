/*
 * A Gson-bound user. Its snake_case keys map to camelCase fields, and the "permissions" object
 * fills the nested UserPermissions.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A user, with what the school lets them do. */
public class User {
    @Expose
    private Long id;

    @SerializedName("name_first")
    @Expose
    private String nameFirst;

    @SerializedName("name_last")
    @Expose
    private String nameLast;

    @SerializedName("primary_email")
    @Expose
    private String primaryEmail;

    @SerializedName("permissions")
    @Expose
    private UserPermissions userPermissions;

    public Long getId() {
        return id;
    }

    public String getNameFirst() {
        return nameFirst;
    }

    public String getNameLast() {
        return nameLast;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    /**
     * Never returns null. When the JSON had no permissions object, each call makes a fresh
     * UserPermissions whose flag is 0, so isDirectoryPublic reads false.
     */
    public UserPermissions getUserPermissions() {
        return userPermissions != null ? userPermissions : new UserPermissions();
    }

    public static class UserPermissions {
        /**
         * Held as an int; only exactly 1 counts as true, so 0, 2 or a missing key all read false.
         */
        @SerializedName("is_directory_public")
        @Expose
        private int isDirectoryPublic;

        /** Whether the user may browse the school's people directory. */
        public boolean isDirectoryPublic() {
            return isDirectoryPublic == 1;
        }
    }
}
