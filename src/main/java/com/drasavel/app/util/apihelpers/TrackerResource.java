package com.drasavel.app.util.apihelpers;

import com.drasavel.app.logging.Log;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Records which screens and tabs the user opens, as analytics events named after the action, with the ids of
 * the realm (and item) shown.
 */
public class TrackerResource {
    private static final String logTag = TrackerResource.class.getSimpleName();
    /**
     * Position matters: the first id given to track goes under realm_id, the second under item_id.
     */
    private static final String[] ID_KEYS = {"realm_id", "item_id"};
    private static TrackerResource instance;

    public enum TRACK_ACTION_TYPE {
        FEED_RECENT, FEED_UPCOMING,
        SECTION_LIST, SECTION_JOIN, SECTION_UPDATES, SECTION_UPCOMING, SECTION_MATERIALS, SECTION_ATTENDANCE,
        SECTION_MATERIAL_FOLDER, SECTION_MATERIAL_ASSESSMENTS, SECTION_MATERIAL_PAGES, PAGES,
        GROUP_LIST, GROUP_UPDATES, GROUP_UPCOMING, GROUP_MATERIAL_DISCUSSIONS, GROUP_RESOURCES,
        SCHOOL_UPDATES, SCHOOL_RESOURCES, SCHOOL_MATERIALS,
        USER_UPDATES, USER_INFO,
        GRADES_ALL_SECTIONS, GRADES_SECTION,
        MESSAGE_INBOX, MESSAGE_SENT
    }

    /**
     * Synchronized so that two threads calling it first at once cannot create two instances.
     */
    public static synchronized TrackerResource getInstance() {
        if (instance == null) {
            instance = new TrackerResource();
        }
        return instance;
    }

    /**
     * Records an action; ids, when given, are the realm's id and then the item's id.
     */
    public void track(TRACK_ACTION_TYPE action, Number... ids) {
        Map<String, String> params = new HashMap<String, String>();
        // Ids beyond the two keys are dropped, and a null id leaves its key out instead of sending
        // a value.
        for (int i = 0; i < ids.length && i < ID_KEYS.length; i++) {
            if (ids[i] != null) {
                params.put(ID_KEYS[i], ids[i].toString());
            }
        }
        Log.debug(logTag, "track " + action + " " + params);
        // The event is named after the enum constant, so renaming a constant changes the event
        // recorded.
        FlurryAgent.logEvent(action.name(), params);
    }
}
