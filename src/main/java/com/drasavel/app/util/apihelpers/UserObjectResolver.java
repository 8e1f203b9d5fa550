package com.drasavel.app.util.apihelpers;

import com.drasavel.restapi.legacy.services.model.UserObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The users a screen has loaded, by id, so each is fetched once. */
public class UserObjectResolver {
    /**
     * This map allows no null keys or values, which addUserObject screens out before putting.
     */
    private final Map<String, UserObject> users = new ConcurrentHashMap<>();

    /** The loaded user with that id, or null. */
    public UserObject getUserObject(String userId) {
        return users.get(userId);
    }

    public void addUserObject(UserObject user) {
        if (user != null && user.getId() != null) {
            // Keyed by the id's string form, so a lookup must pass the same text, e.g. "42" for id
            // 42.
            users.put(user.getId().toString(), user);
        }
    }

    // The same under the names CommentsResourceV2 uses (its user cache).

    public UserObject getUser(String userId) {
        return getUserObject(userId);
    }

    public void putUser(UserObject user) {
        addUserObject(user);
    }
}
