package com.drasavel.restapi.persistence;

import com.drasavel.restapi.model.response.Group;
import com.drasavel.restapi.model.response.Permission;
import com.drasavel.restapi.model.response.Section;
import com.drasavel.restapi.model.response.User;

/**
 * An abstract cache for users, sections, groups and permissions.
 *
 * The default implementations cache nothing; override the get, add and clear
 * methods for caching to work.
 */
public abstract class AbstractCache {

    /**
     * Implementations must accept null here, because clearCache passes null to drop the current
     * user.
     */
    public abstract User getCurrentUser();
    public abstract void setCurrentUser(User currentUser);

    /**
     * Null means not cached, so callers must fall back to fetching the user when they get null.
     */
    public User getUser(String userId) {
        //override for the cache to work
        return null;
    };
    public void addUser(User user) {
        //override for the cache to work;
    };
    public void clearUsers() {
        //override for the cache to work;
    }

    public Section getSection(String sectionId) {
        //override for the cache to work;
        return null;
    }
    public void addSection(Section section) {
        //override for the cache to work
    }
    public void clearSections() {
        //overrride for the cache to work
    }

    public Group getGroup(String groupId) {
        //override for the cache to work
        return null;
    }
    public void addGroup(Group group) {
        //override for the cache to work
    }
    public void clearGroups() {
        //override for the cache to work
    }

    public Permission getPermission(String permissionUrl) {
        //override for the cache to work
        return null;
    }
    public void addPermission(Permission permission) {
        //override for the cache to work
    }
    public void clearPermissions() {
        //override for the cache to work
    }

    /**
     * Clears all four caches and then the current user; with the base class no-ops, only the
     * current user is actually reset unless the clear methods are overridden.
     */
    public void clearCache() {
        clearGroups();
        clearSections();
        clearUsers();
        clearPermissions();
        setCurrentUser(null);
    }
}
