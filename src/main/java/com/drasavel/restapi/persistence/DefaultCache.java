/*
 * Keeps the current user in a plain field and caches users, groups, sections and permissions in
 * four Hashtables that map a string key to the object. Each table is created only on its first
 * add, so every get and clear first checks for a null table, and clearing empties a table without
 * discarding it. The inherited clearCache calls the four clear methods and then sets the current
 * user to null.
 */
package com.drasavel.restapi.persistence;

import com.drasavel.restapi.model.response.Group;
import com.drasavel.restapi.model.response.Permission;
import com.drasavel.restapi.model.response.Section;
import com.drasavel.restapi.model.response.User;

import java.util.Hashtable;

/**
 * A memory cache implementation holding the current user and caching
 * Drasavel objects.
 *
 * If the default cache is used groups, sections, permissions and user are cached
 * in hashtables making them live for the lifetime of this object.
 */
public class DefaultCache extends AbstractCache {

    /**
     * Held apart from userCache: setting it adds nothing to userCache, and clearUsers leaves it in
     * place.
     */
    private User currentUser;
    private Hashtable<String, Group> groupCache;
    private Hashtable<String, Permission> permissionCache;
    private Hashtable<String, Section> sectionCache;
    private Hashtable<String, User> userCache;

    @Override
    public void addUser(User user) {
        if(user != null){
            // Until the first add, userCache stays null, which is why getUser and clearUsers check
            // for null.
            if(userCache == null){
                userCache = new Hashtable<>();
            }

            // The id is turned into a string, so getUser must be passed the same text form; an id
            // of 42 is stored under "42".
            userCache.put(String.valueOf(user.getId()), user);
        }
    }

    @Override
    public User getUser(String userId) {
        // A null id returns null here instead of reaching Hashtable.get, which throws
        // NullPointerException for a null key.
        return (userCache == null || userId == null) ? null : userCache.get(userId);
    }

    @Override
    public void clearUsers() {
        if(userCache != null){
            userCache.clear();
        }
    }

    @Override
    public User getCurrentUser() {
        return currentUser;
    }

    @Override
    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public Group getGroup(String groupId) {
        return  (groupCache == null) ? null : groupCache.get(groupId);
    }

    @Override
    public void addGroup(Group group) {
        if(group != null){
            if(groupCache == null) {
                groupCache = new Hashtable<>();
            }
            // An existing entry with the same id is replaced by the newer group.
            this.groupCache.put(group.getId(), group);
        }
    }

    @Override
    public void clearGroups() {
        if(groupCache != null){
            groupCache.clear();
        }
    }

    @Override
    public Section getSection(String sectionId) {
        return  (sectionCache == null) ? null : sectionCache.get(sectionId);
    }

    @Override
    public void addSection(Section section) {
        if(section != null){
            if(sectionCache == null) {
                sectionCache = new Hashtable<>();
            }
            this.sectionCache.put(section.getId(), section);
        }
    }

    @Override
    public void clearSections() {
        if(sectionCache != null){
            sectionCache.clear();
        }
    }

    @Override
    public Permission getPermission(String key) {
        return (permissionCache == null ) ? null : permissionCache.get(key);
    }

    @Override
    public void addPermission(Permission permission) {
        if(permission != null){
            if(permissionCache == null) {
                permissionCache = new Hashtable<>();
            }
            // Keyed by location, so getPermission must be passed a location, and a later
            // permission with the same location replaces the earlier one.
            this.permissionCache.put(permission.getLocation(), permission);
        }
    }

    @Override
    public void clearPermissions() {
        if(permissionCache != null){
            permissionCache.clear();
        }
    }
}
