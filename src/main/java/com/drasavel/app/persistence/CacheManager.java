/*
 * One process-wide instance holds two maps, sections keyed by section id and users by the text of
 * their id. Every method synchronizes on that instance, so reads, writes and clear from different
 * threads do not interleave.
 */
package com.drasavel.app.persistence;

import com.drasavel.restapi.legacy.services.model.SectionObject;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the sections and users already loaded, by id, until logout clears them.
 */
public class CacheManager {

    /**
     * Created at class load, so getInstance needs no lock.
     */
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, SectionObject> sections = new HashMap<>();
    private final Map<String, UserObject> users = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized SectionObject getSection(String sectionId) {
        return sections.get(sectionId);
    }

    public synchronized void putSection(SectionObject section) {
        // A section whose id is already present replaces the earlier object; a null section throws
        // here.
        sections.put(section.getSection_id(), section);
    }

    public synchronized UserObject getUser(String userId) {
        return users.get(userId);
    }

    public synchronized void saveUser(UserObject user) {
        // The id is stored as String.valueOf, so getUser must be given the same text form of the
        // id.
        users.put(String.valueOf(user.getId()), user);
    }

    public synchronized void clear() {
        sections.clear();
        users.clear();
    }
}
