/*
 * Decides which in-app engagement, if any, to show for an incoming event, and maintains the
 * trigger index that decision reads. updateEngagements turns engagement payloads into two maps
 * inside a shared configuration object: metaData keyed by engagement id, and triggers keyed by
 * event type name and then by engagement id, with "$_" index suffixes for extra rule sets.
 * selectEngagementId later reads those maps and a history map from the same configuration. It
 * filters triggers by show frequency, throttling, expiry and conditions, then picks the winner by
 * priority and rank. evaluateCondition is the one comparison routine, used both while indexing
 * (platform rules) and while matching event values.
 */
package com.brasario.px.mobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import com.brasario.px.mobile.internal.InternalUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the clock, so one instance can serve any configuration passed in; all
 * data lives in the caller's JSON objects, which both updateEngagements and selectEngagementId
 * change in place.
 */
class EngagementEvaluator {

    /**
     * Source of the current time, read as milliseconds: TTLs stored in seconds are multiplied by
     * 1000 before being compared with it, and date conditions subtract whole days in milliseconds
     * from it.
     */
    private final SystemClock clock;

    EngagementEvaluator(SystemClock clock) {
        this.clock = clock;
    }

    /**
     * Deletes every trigger entry an engagement may own in one type's trigger map: the bare id,
     * and id$_0 up to id$_(n-1), where n is the rule set count in the stored payload. For three
     * rule sets it removes id, id$_0, id$_1 and id$_2, which covers the suffixed keys created
     * during indexing. A null triggers map does nothing, and a null history removes only the bare
     * id.
     */
    private void removeEngagementRules(JSONObject engagementHistory, JSONObject triggers, String engagementId) throws JSONException {
        if (triggers != null) {
            triggers.remove(engagementId);

            if (engagementHistory != null) {
                JSONObject engagement = engagementHistory.optJSONObject("engagement");
                if (engagement != null) {
                    // Nested engagement payload
                    JSONObject payload = engagement.optJSONObject("engagementPayload");
                    if (payload != null) {
                        // get throws JSONException when the payload has no rules key, and that
                        // exception reaches the caller's catch; rules may be a JSON string, which
                        // is parsed, or a nested object, and any other type leaves rules null.
                        Object rulesObject = payload.get("rules");
                        JSONObject rules = null;
                        if (rulesObject instanceof String) {
                            rules = new JSONObject(payload.optString("rules"));
                        } else if (rulesObject instanceof JSONObject) {
                            rules = payload.optJSONObject("rules");
                        }
                        if (rules != null) {
                            JSONArray ruleSets = rules.optJSONArray("ruleSets");
                            if (ruleSets != null && ruleSets.length() > 0) {
                                for (int i = 0; i < ruleSets.length(); ++i) {
                                    triggers.remove(engagementId + "$_" + i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when every condition matches, or when any condition marked or matches; each
     * condition's id selects the value to test, and a missing value counts as no match. Example
     * with three conditions: an and condition matches (count 1), the second fails, and a third or
     * condition matches, so the count jumps to 3 and the result is true. An empty array gives 0 ==
     * 0 and matches.
     */
    private boolean matchesConditions(JSONArray conditions, Map values) throws JSONException {
        int matchCount = 0;
        int conditionCount = conditions.length();
        // The matchCount bound ends the loop as soon as an or match has filled the count.
        for (int i = 0; i < conditionCount && matchCount < conditionCount; ++i) {
            JSONObject condition = conditions.optJSONObject(i);

            // getString throws JSONException for a condition without an id, which makes
            // selectEngagementId return null through its catch.
            String key = condition.getString("id");
            Object value = values.get(key);
            if (null != value && evaluateCondition(condition, value)) {
                if (condition.optString("condition").equals("or")) {
                    // One true value is sufficient in or conditions, so we
                    // set the match count to the size of all conditions and break the loop:
                    matchCount = conditionCount;
                } else {
                    // Mark this condition as a positive match:
                    ++matchCount;
                }
            }
        }

        return matchCount == conditionCount;
    }

    /**
     * Values must equal the qualificationScope type string exactly, because valueOf is
     * case-sensitive; any other string falls back to ONCE in selectEngagementId.
     */
    enum ShowFrequency {
        STICKY,
        ONCE_PER_SESSION,
        ONCE,
        REPEAT
    }

    /**
     * Returns the id of the best eligible engagement for the event, or null when the event type
     * has no triggers, nothing qualifies, or a JSONException occurs. historyName is the key looked
     * up inside an engagement's history entry for once-per-session checks, and ignoreThrottling
     * overrides the per-engagement flag. Triggers of this type whose TTL has expired are removed
     * from the configuration.
     */
    String selectEngagementId(Logger logger, Engagement event, final JSONObject configuration, String historyName, boolean ignoreThrottling) {
        try {
            EngagementCandidate best = null;

            final JSONObject triggers = configuration.optJSONObject("triggers");
            final JSONObject engagementHistory = configuration.optJSONObject("history");
            final JSONObject engagementMetaData = configuration.optJSONObject("metaData");
            JSONObject typeTriggers = null;

            Map<String, Object> evaluationValues = new HashMap<>();

            ArrayList<String> toRemove = new ArrayList<>();

            // Missing sections become empty objects so the lookups below need no null checks;
            // these empty objects are not written back into configuration.
            final JSONObject typeTriggerSet = triggers == null ? new JSONObject() : triggers;
            JSONObject history = engagementHistory == null ? new JSONObject() : engagementHistory;
            JSONObject metaData = engagementMetaData == null ? new JSONObject() : engagementMetaData;

            // Trigger config for a specific type. All values are in the UPPERCASE version.
            typeTriggers = typeTriggerSet.optJSONObject(event.getType().name());

            if (null == typeTriggers) {
                return null;
            }

            // -1 marks the build as unknown. It stays -1 only when the event has no properties,
            // because getInt defaults to 0 otherwise, so appInfo supplies the build only in that
            // case.
            String currentAppVersion = null;
            int currentBuild = -1;
            boolean isFromBackground = false;
            ValueMap eventData = event.getProperties();
            if (null != eventData) {
                currentAppVersion = eventData.getString("version");
                currentBuild = eventData.getInt("build", 0);
                isFromBackground = eventData.getBoolean("fromBackground", false);
                ValueMap screenEventData = eventData.getValueMap("screenEventData");
                if (null != screenEventData) {
                    evaluationValues.put("screenName", screenEventData.getString("screenName"));
                    evaluationValues.put("screenClass", screenEventData.getString("screenClass"));
                }
            }
            // Falls back to the event's appInfo map for whichever of version or build is still
            // missing.
            if ((null == currentAppVersion) || (-1 == currentBuild)) {
                ValueMap appInfo = event.getValueMap("appInfo");
                if (null != appInfo) {
                    if (null == currentAppVersion) {
                        currentAppVersion = appInfo.getString("version");
                    }
                    if (-1 == currentBuild) {
                        currentBuild = appInfo.getInt("build", currentBuild);
                    }
                }
            }

            // matchesConditions looks up condition ids by these exact keys. build is stored as an
            // Integer, which number conditions cast to, and a null version makes every condition
            // on it fail.
            evaluationValues.put("version", currentAppVersion);
            evaluationValues.put("build", currentBuild);
            evaluationValues.put("fromBackground", isFromBackground);

            // Should contain specific engagement keys
            Iterator<String> keys = typeTriggers.keys();
            // now is read once, so every trigger in this pass is compared against the same
            // instant.
            for (long now = clock.now(); keys.hasNext(); ) {
                String key = keys.next();
                // Extra rule sets are stored as id$_index, so the suffix is cut off to reach the
                // shared metadata; for example abc$_2 becomes abc.
                String engagementId = key.contains("$_") ? key.substring(0, key.indexOf("$_")) : key;

                JSONObject metaInfo = metaData.optJSONObject(engagementId);

                if (null == metaInfo) {
                    // Missing data - stale trigger
                    continue;
                }

                // Metadata entries wrap the payload as engagement.engagementPayload, the shape
                // that updateEngagements writes.
                JSONObject engagementPayload = metaInfo.optJSONObject("engagement").optJSONObject("engagementPayload");

                JSONObject history1 = history.optJSONObject(engagementId);

                JSONObject qualificationScope = engagementPayload.optJSONObject("qualificationScope");

                // A missing qualificationScope or an unknown type string throws inside this try,
                // and the engagement is treated as ONCE.
                ShowFrequency showFrequency;
                try {
                    showFrequency = ShowFrequency.valueOf(qualificationScope.optString("type"));
                } catch (Exception e) {
                    showFrequency = ShowFrequency.ONCE;
                }

                boolean willNotShow = false;
                // willNotShow true means the frequency rule blocks the engagement. STICKY never
                // blocks, ONCE_PER_SESSION blocks once the history entry holds historyName, REPEAT
                // defers to RepeatFrequencyRules with the content type, and ONCE blocks as soon as
                // any history entry exists.
                switch (showFrequency) {
                    case STICKY:
                        willNotShow = false;
                        break;
                    case ONCE_PER_SESSION:
                        if (null == history1) {
                            willNotShow = false;
                        } else {
                            willNotShow = history1.has(historyName);
                        }
                        break;
                    case REPEAT:
                        willNotShow = RepeatFrequencyRules.isRepeatBlocked(history1,
                                qualificationScope,
                                now,
                                engagementPayload.optJSONObject("content").optString("contentType"));

                        break;
                    case ONCE:
                    default:
                        willNotShow = (null != history1);
                        break;
                }

                // Throttling and TTL are considered only for engagements that pass the frequency
                // rule.
                if (!willNotShow) {
                    // Throttling rules check
                    if (!ignoreThrottling && (!metaInfo.optBoolean("ignoreThrottling", false))) {
                        willNotShow = true;
                    }

                    // TTL Check
                    long arrivalTime = metaInfo.optLong("arrivalTime", 0);
                    long ttl = metaInfo.optLong("ttl", 0);
                    if (arrivalTime > 0 && ttl > 0) {
                        // Time to live in seconds
                        ttl *= 1000;
                        if ((arrivalTime + ttl) < now) {
                            willNotShow = true;
                            // Removal waits until after the loop because typeTriggers is being
                            // walked by its own key iterator at this point.
                            toRemove.add(key);
                        }
                    }

                    if (!willNotShow) {
                        JSONObject triggerEntry = typeTriggers.optJSONObject(key);
                        JSONArray conditions = triggerEntry.optJSONArray("conditions");

                        boolean match = matchesConditions(conditions, evaluationValues);
                        if (event.getType() == Engagement.EngagementType.CUSTOM && match) {
                            // Custom events must also match the event name and its property conditions.
                            match = false;

                            ValueMap customEventMap = event.getProperties().getValueMap("customEventData");
                            if (customEventMap != null) {
                                String eventName = customEventMap.getString("name");
                                ValueMap eventProperties = customEventMap.getValueMap("properties");

                                JSONObject eventPropsConditions = triggerEntry.optJSONObject("propertiesContainer");
                                // Only the first key of propertiesContainer is read, so each
                                // trigger checks a single event name, the one that indexing stored
                                // from an aptrinsicInternalEventName rule.
                                if (eventPropsConditions.keys().hasNext()) {
                                    String key1 = eventPropsConditions.keys().next();
                                    if (key1.equals(eventName)) {
                                        JSONArray conditions1 = eventPropsConditions.optJSONArray(key1);
                                        // An empty or absent condition list matches on the event
                                        // name alone; with conditions but no event properties,
                                        // match stays false.
                                        if (conditions1 != null && conditions1.length() > 0) {
                                            if (eventProperties != null) {
                                                // Evaluate against values from event properties
                                                match = matchesConditions(conditions1, eventProperties);
                                            }
                                        } else {
                                            // Valid if there are no property conditions besides the event name
                                            match = true;
                                        }
                                    } else {
                                        match = false;
                                    }
                                } else {
                                    // Invalid property condition set
                                    match = false;
                                }
                            } else {
                                // Invalid custom event
                                match = false;
                            }
                        }

                        // Candidates compete as they are found: a lower priority number wins, then
                        // a lower rank, and a candidate without engagementPriority is the weakest.
                        if (match) {
                            JSONObject priorityPayload = engagementPayload.optJSONObject("engagementPriority");
                            if (null == priorityPayload) {
                                // With no priority data, priority and rank both take the lowest
                                // value, so two such candidates are settled by a coin flip in
                                // isHigherPriorityThan.
                                EngagementCandidate no_priority = new EngagementCandidate(engagementId);

                                if ((null == best) || no_priority.isHigherPriorityThan(best)) {
                                    best = no_priority;
                                }
                            } else {

                                // A missing rank or priorityGroup falls back to Integer.MAX_VALUE,
                                // which isHigherPriorityThan reads as having no priority.
                                int rank = priorityPayload.optInt("rank", EngagementCandidate.ENGAGEMENT_LOWEST_PRIORITY);
                                JSONObject priorityGroup = priorityPayload.optJSONObject("priorityGroup");
                                int priority = EngagementCandidate.ENGAGEMENT_LOWEST_PRIORITY;
                                if (null != priorityGroup) {
                                    priority = priorityGroup.optInt("priority", priority);
                                }

                                EngagementCandidate current = new EngagementCandidate(engagementId, priority, rank);

                                if ((null == best) || current.isHigherPriorityThan(best)) {
                                    best = current;
                                }
                            }
                        }
                    }
                }
            }

            // Only this event type's trigger map is pruned; triggers for other types are untouched
            // here.
            if (!toRemove.isEmpty()) {
                Iterator<String> iterator = toRemove.iterator();
                while (iterator.hasNext()) {
                    String staleTrigger = iterator.next();
                    typeTriggers.remove(staleTrigger);
                }
            }
            return best == null ? null : best.engagementId;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Indexes incoming engagement payloads into configuration: each supported payload gets a
     * metaData entry, and each of its rule sets becomes a trigger entry under its event type. A
     * non-null externalRemovals turns on replace mode. In that mode each incoming engagement's old
     * triggers and metadata are deleted first while its original arrivalTime is kept, and the ids
     * listed in externalRemovals are deleted afterwards. A JSONException stops processing of the
     * remaining engagements and leaves what was already written in place.
     */
    void updateEngagements(Logger logger, JSONArray engagements, JSONObject configuration, JSONArray externalRemovals) {
        if (configuration == null) {
            return;
        }

        try {
            // Add new ones
            JSONObject engagementMetaData = configuration.optJSONObject("metaData");
            JSONObject engagementTriggers = configuration.optJSONObject("triggers");

            // Absent sections are created and attached to configuration first, so the puts below
            // land in the caller's object.
            if (null == engagementMetaData) {
                engagementMetaData = new JSONObject();
                configuration.putOpt("metaData", engagementMetaData);
            }
            if (null == engagementTriggers) {
                engagementTriggers = new JSONObject();
                configuration.putOpt("triggers", engagementTriggers);
            }

            long now = clock.now();

            if (null != engagements) {

                for (int i = 0; i < engagements.length(); i++) {
                    JSONObject theEngagement = engagements.optJSONObject(i);
                    JSONObject engagementPayload;

                    // New engagements start their TTL now; a replaced one keeps its stored
                    // arrivalTime, so an update does not extend its life.
                    long arrivalTime = now;
                    if (null != externalRemovals) {
                        // This id is read from the top level of the incoming object, while the id
                        // indexed below comes from engagementPayload.
                        String existingEngagementId = theEngagement.optString("engagementId");
                        JSONObject oldEngagementInfo = engagementMetaData.optJSONObject(existingEngagementId);
                        if (null != oldEngagementInfo) {
                            arrivalTime = oldEngagementInfo.optLong("arrivalTime", now);

                            // the engagement object is wrapped by another level
                            JSONObject engagement = new JSONObject(oldEngagementInfo.optJSONObject("engagement").toString());
                            // Set to the new version
                            engagement.put("engagementPayload", theEngagement);

                            // New version
                            theEngagement = engagement;
                        }

                        // Old triggers are cleared from every type because the new version may
                        // bind to different event types; if oldEngagementInfo is null, only the
                        // bare id is removed from each type.
                        Iterator<String> removalTriggerTypes = engagementTriggers.keys();
                        while (removalTriggerTypes.hasNext()) {
                            String type = removalTriggerTypes.next();
                            JSONObject triggersPerType = engagementTriggers.optJSONObject(type);
                            removeEngagementRules(oldEngagementInfo, triggersPerType, existingEngagementId);
                        }
                        engagementMetaData.remove(existingEngagementId);
                    }

                    // The payload comes either from a caller wrapper with engagementPayload, or
                    // from the stored metadata rewrapped in replace mode; a payload without this
                    // key is only logged.
                    engagementPayload = theEngagement.optJSONObject("engagementPayload");
                    if (null != engagementPayload) {
                        String engagementId = engagementPayload.optString("engagementId");

                        String ruleEngineVersion = engagementPayload.optString("ruleEngineVersion", "");
                        // Only rule engine version 0.1 is indexed; other versions are logged and
                        // get no metadata or triggers.
                        if (ruleEngineVersion.equals("0.1")) {
                            JSONObject engagementInfo = new JSONObject();
                            engagementInfo.put("engagement", theEngagement);
                            engagementInfo.put("ruleEngineVersion", ruleEngineVersion);
                            // ttl is read from the outer object rather than the payload, and is
                            // kept in seconds, the unit selectEngagementId expects.
                            engagementInfo.put("ignoreThrottling", engagementPayload.optBoolean("ignoreThrottling"));
                            engagementInfo.put("ttl", theEngagement.optLong("ttl", 0));
                            engagementInfo.put("arrivalTime", arrivalTime);
                            // Process rules
                            Object rulesObject = engagementPayload.get("rules");
                            JSONObject rules = null;
                            if (rulesObject instanceof String) {
                                rules = new JSONObject(engagementPayload.optString("rules"));
                            } else if (rulesObject instanceof JSONObject) {
                                rules = engagementPayload.optJSONObject("rules");
                            }

                            if (null != rules) {
                                // rule sets
                                JSONArray ruleSets = rules.optJSONArray("ruleSets");
                                JSONObject ruleSet;
                                String id;
                                int idCount;

                                // idCount is the rule set index; it becomes the $_ suffix when the
                                // engagement already has a trigger under the same type.
                                for (idCount = 0; ruleSets != null && idCount < ruleSets.length(); idCount++) {
                                    ruleSet = ruleSets.optJSONObject(idCount);
                                    JSONArray ruleObjs;
                                    JSONObject anEngagementRulesPay;
                                    id = ruleSet.optString("id");

                                    String type = null;
                                    // The rule set id gives a default event type. Unknown ids
                                    // leave type null, so the rule set is skipped unless a type
                                    // rule below sets one.
                                    switch (id) {
                                        case "customEvents":
                                            type = Engagement.EngagementType.CUSTOM.name();
                                            break;
                                        case "screenEvents":
                                            type = Engagement.EngagementType.SCREEN.name();
                                            break;
                                        case "clickEvents":
                                            type = Engagement.EngagementType.TAP.name();
                                            break;
                                        default:
                                            break;
                                    }

                                    // Do the mapping
                                    JSONObject modifiedRules = new JSONObject();
                                    JSONArray conditions = new JSONArray();
                                    JSONObject propsConditions = new JSONObject();
                                    JSONArray propConditions = new JSONArray();
                                    // Presume true on missing rules config
                                    boolean osVersion = true;
                                    ruleObjs = ruleSet.optJSONArray("rules");

                                    boolean hasFromBackground = false;
                                    if (null != ruleObjs) {
                                        JSONObject ruleObj;
                                        // The loop stops at the first platform rule that rejects
                                        // ANDROID; osVersion false then keeps the rule set out of
                                        // the triggers.
                                        for (int j = 0; j < ruleObjs.length() && osVersion; j++) {
                                            ruleObj = ruleObjs.optJSONObject(j);

                                            String type1 = ruleObj.optString("id");
                                            // Rules are sorted by id: type rules override the
                                            // event type with their value, and platform rules are
                                            // checked at once. App-level rules go to conditions
                                            // matched against selectEngagementId's values, and all
                                            // others become custom event property conditions.
                                            switch (type1) {
                                                case "type":
                                                case "eventType":
                                                case "applicationEventsTypes":
                                                    type = ruleObj.optString("value");

                                                    break;
                                                case "platform":
                                                case "mobilePlatform":
                                                    Object platform = "ANDROID";
                                                    osVersion = evaluateCondition(ruleObj, platform);

                                                    break;
                                                case "version":
                                                case "screenName":
                                                case "screenClass":
                                                    conditions.put(ruleObj);
                                                    break;
                                                case "fromBackground":
                                                    hasFromBackground = true;
                                                    conditions.put(ruleObj);
                                                    break;
                                                default:
                                                    // An aptrinsicInternalEventName rule names the
                                                    // custom event, and propConditions is stored under
                                                    // that name; the event-name check in
                                                    // selectEngagementId reads it as that event's
                                                    // property conditions.
                                                    if (ruleObj.optString("id").equals("aptrinsicInternalEventName")) {
                                                        propsConditions.put(ruleObj.optString("value"), propConditions);
                                                    } else {
                                                        propConditions.put(ruleObj);
                                                    }
                                                    break;

                                            }
                                        }
                                    }
                                    // When we have App Opened, the value false to fromBackground
                                    // should be added to the trigger conditions
                                    if ((null != type) && (type.equals(Engagement.EngagementType.APP_OPENED.name()))) {
                                        // An explicit fromBackground rule takes precedence over
                                        // the default rule built here.
                                        if (!hasFromBackground) {
                                            // We apply this always for APP_OPENED so the engagement is tried to be evaluated
                                            // only in the APP_OPENED with fromBackground==false
                                            anEngagementRulesPay = new JSONObject();
                                            anEngagementRulesPay.put("id", "fromBackground");
                                            anEngagementRulesPay.put("operator", "equals");
                                            // The value is the string false; evaluateCondition
                                            // reads it with optBoolean, which converts it to the
                                            // boolean false.
                                            anEngagementRulesPay.put("value", "false");
                                            anEngagementRulesPay.put("condition", "and");
                                            anEngagementRulesPay.put("ruleGroupIndex", 0);
                                            anEngagementRulesPay.put("type", "boolean");

                                            conditions.put(anEngagementRulesPay);
                                        }
                                    }
                                    modifiedRules.put("propertiesContainer", propsConditions);
                                    modifiedRules.put("conditions", conditions);

                                    // A rejected platform or an unknown type leaves the rule set
                                    // unindexed, but the engagement's metadata is still stored
                                    // below.
                                    if (osVersion && (null != type)) {
                                        JSONObject specificTypeList = engagementTriggers.optJSONObject(type);
                                        if (null == specificTypeList) {
                                            specificTypeList = new JSONObject();
                                            engagementTriggers.put(type, specificTypeList);
                                        }

                                        // An engagement's first rule set for a type uses the bare
                                        // id, and a later one for the same type gets id$_idCount;
                                        // a second screen rule set at index 1 is keyed id$_1. If
                                        // the id already has a trigger from an earlier call, the
                                        // new set takes a suffixed key rather than replacing it.
                                        if (specificTypeList.optJSONObject(engagementId) == null) {
                                            specificTypeList.put(engagementId, modifiedRules);
                                        } else {
                                            String currentRule = engagementId + "$_" + idCount;
                                            specificTypeList.put(currentRule, modifiedRules);
                                        }
                                    }
                                }
                            }
                            //Setting metaData
                            engagementMetaData.put(engagementId, engagementInfo);
                        } else {
                            logger.verbose("Not supported evaluation engine version");
                        }
                    } else {
                        logger.verbose("Cannot update engagement");
                    }
                }

                // This block sits inside the engagements null check, so removals apply only when
                // an engagements array is also passed.
                if (null != externalRemovals && externalRemovals.length() > 0) {
                    for (int i = 0; i < externalRemovals.length(); i++) {
                        String existingEngagementId = externalRemovals.optString(i);
                        Iterator<String> keys = engagementTriggers.keys();
                        JSONObject oldEngagementInfo = engagementMetaData.optJSONObject(existingEngagementId);
                        while (keys.hasNext()) {
                            String type = keys.next();
                            JSONObject triggersPerType = engagementTriggers.optJSONObject(type);
                            removeEngagementRules(oldEngagementInfo, triggersPerType, existingEngagementId);
                        }
                        engagementMetaData.remove(existingEngagementId);
                    }
                }
            }
        } catch (JSONException e) {
            // Do nothing
        }
    }

    /**
     * Tests one rule object against an actual value s, using the rule's type, operator and value
     * fields. An unknown type or operator yields false. So does any exception, such as s being of
     * the wrong Java type or an empty value array.
     */
    boolean evaluateCondition(JSONObject part, Object s) {

        boolean conditionMet = false;

        String type = part.optString("type");
        String operator = part.optString("operator");
        try {
            switch (type) {
                // The rule value is the left side, so greaterThan holds when the actual value
                // exceeds it: a rule value of 10 with build 12 gives 10 < 12, which is true. s
                // must be an Integer, which is how selectEngagementId stores the build.
                case "number":
                    int value = part.optInt("value");
                    int otherValue = (int) s;

                    switch (operator) {
                        case "equals":
                            conditionMet = (value == otherValue);
                            break;
                        case "notEquals":
                            conditionMet = (value != otherValue);
                            break;
                        case "greaterThan":
                            conditionMet = (value < otherValue);
                            break;
                        case "smallerThan":
                            conditionMet = (value > otherValue);
                            break;
                    }
                    break;

                case "string":
                case "positiveMultiValueSelector":
                    // The listed operators compare against each entry and stop at the first hit,
                    // so the positive forms mean any entry matches and the negated forms mean none
                    // does. Example: isNot with Home and Cart against s Home finds a match and
                    // returns false.
                    JSONArray value1 = part.optJSONArray("value");
                    String otherValue1 = (String) s;
                    if (null != value1 && value1.get(0) instanceof Object) {
                        switch (operator) {
                            case "is":
                            case "in":
                                for (int i = 0; i < value1.length() && !conditionMet; i++) {
                                    conditionMet = value1.optString(i).equals(otherValue1);
                                }
                                break;
                            case "isNot":
                                for (int i = 0; i < value1.length() && !conditionMet; i++) {
                                    conditionMet = value1.optString(i).equals(otherValue1);
                                }
                                conditionMet = !conditionMet;
                                break;
                            case "startsWith":
                                for (int i = 0; i < value1.length() && !conditionMet; i++) {
                                    String otherValue2 = value1.optString(i);
                                    conditionMet = otherValue1.startsWith(otherValue2);
                                }
                                break;
                            case "notStartsWith":
                                for (int i = 0; i < value1.length() && !conditionMet; i++) {
                                    conditionMet = otherValue1.startsWith(value1.optString(i));
                                }
                                conditionMet = !conditionMet;
                                break;
                            case "endsWith":
                                for (int i = 0; i < value1.length() && !conditionMet; i++) {
                                    conditionMet = otherValue1.endsWith(value1.optString(i));
                                }
                                break;
                            case "notEndsWith":
                                for (int i = 0; i < value1.length() && !conditionMet; i++) {
                                    conditionMet = otherValue1.endsWith(value1.optString(i));
                                }
                                conditionMet = !conditionMet;
                                break;
                            case "contains":
                                for (int i = 0; i < value1.length() && !conditionMet; i++) {
                                    conditionMet = otherValue1.contains(value1.optString(i));
                                }
                                break;
                            case "notContains":
                                for (int i = 0; i < value1.length() && !conditionMet; i++) {
                                    conditionMet = otherValue1.contains(value1.optString(i));
                                }
                                conditionMet = !conditionMet;
                                break;
                        }
                    } else {
                        // Reached only when the rule has no value array; only the emptiness
                        // operators apply then.
                        switch (operator) {
                            case "isEmpty":
                                // a missing value is seen as empty
                                conditionMet = otherValue1 == null || otherValue1.length() == 0;
                                break;
                            case "isNotEmpty":
                                conditionMet = otherValue1 != null && otherValue1.length() > 0;
                                break;
                        }
                    }
                    break;
                case "boolean":
                    boolean booleanValue = part.optBoolean("value");
                    // s must be a Boolean; fromBackground is stored as one.
                    boolean rawBooleanValue = (boolean) s;
                    conditionMet = (booleanValue == rawBooleanValue);
                    break;

                case "datetime":
                    JSONArray utcDateArray = part.optJSONArray("value");
                    long rawdate;
                    //receiving the date in UTC format String
                    if (s instanceof String)
                        rawdate = InternalUtils.parseDate((String) s).getTime();
                    else if (s instanceof Long)
                        rawdate = (long) s;
                    else
                        rawdate = 0;

                    // Values that are neither String nor Long, or that are not after the epoch,
                    // never match.
                    if (rawdate > 0) {
                        if (utcDateArray.get(0) instanceof Object) {
                            switch (operator) {
                                // on needs exact millisecond equality, and between excludes both
                                // bounds.
                                case "on":
                                    conditionMet = utcDateArray.optLong(0) == rawdate;
                                    break;
                                case "before":
                                    conditionMet = rawdate < utcDateArray.optLong(0);
                                    break;
                                case "after":
                                    conditionMet = rawdate > utcDateArray.optLong(0);
                                    break;
                                case "between":
                                    long lowerRange = utcDateArray.optLong(0);
                                    long upperRange = utcDateArray.optLong(1);
                                    conditionMet = (rawdate > lowerRange) && (rawdate < upperRange);
                                    break;
                                // Day-based operators count back from the current time. The long
                                // literal keeps the product in long arithmetic, since 30 days is
                                // 2,592,000,000 ms, beyond int range. Example: moreThan 3 with now
                                // at 1,000,000,000 ms holds for dates before 740,800,000.
                                case "moreThan":
                                    long dayAdjustment = 24 * 3600 * 1000L * utcDateArray.optInt(0);
                                    conditionMet = rawdate < (clock.now() - dayAdjustment);
                                    break;
                                case "lessThan":
                                    long dayAdjustment1 = 24 * 3600 * 1000L * utcDateArray.optInt(0);
                                    conditionMet = rawdate > (clock.now() - dayAdjustment1);
                                    break;
                                // exactly N holds for dates strictly inside the 24-hour window
                                // that ends N days before now; for N = 0 that window is the last
                                // day.
                                case "exactly":
                                    long lowerRange1 = clock.now() - 24 * 3600 * 1000L * (utcDateArray.optInt(0) + 1);
                                    long upperRange1 = clock.now() - 24 * 3600 * 1000L * (utcDateArray.optInt(0));
                                    conditionMet = (rawdate > lowerRange1) && (rawdate < upperRange1);
                                    break;
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Nothing to do
        }
        return conditionMet;
    }

    /**
     * A contender in selectEngagementId's selection. Smaller priority and rank numbers mean higher
     * precedence, and Integer.MAX_VALUE means none was given.
     */
    static class EngagementCandidate {
        final int priority;
        final int rank;
        final String engagementId;
        /**
         * Shared generator for tie breaks between candidates without priority.
         */
        static final Random random = new Random();
        static final int ENGAGEMENT_LOWEST_PRIORITY = Integer.MAX_VALUE;

        EngagementCandidate(String engagementId) {
            this.engagementId = engagementId;
            this.priority = ENGAGEMENT_LOWEST_PRIORITY;
            this.rank = ENGAGEMENT_LOWEST_PRIORITY;
        }

        EngagementCandidate(String engagementId, int priority, int rank) {
            this.engagementId = engagementId;
            this.priority = priority;
            this.rank = rank;
        }

        /**
         * Returns whether this should replace other as the best so far. A prioritized candidate
         * beats any unprioritized one, and between prioritized ones the lower priority wins. Equal
         * priorities fall to the lower rank, and an equal rank keeps other. Example: priority 1
         * rank 5 loses to priority 1 rank 3, and priority 2 loses to priority 1.
         */
        boolean isHigherPriorityThan(EngagementCandidate other) {
            boolean result = false;
            // An unprioritized candidate never beats a prioritized one. Against another
            // unprioritized one it wins half the time, so with several such candidates each later
            // one replaces the current best with probability one half.
            if (ENGAGEMENT_LOWEST_PRIORITY == this.priority) {
                // no priority for this -> if other also has no prio -> choose one random
                result = ENGAGEMENT_LOWEST_PRIORITY == other.priority;

                if (result) {
                    result = random.nextBoolean();
                }
            } else {
                result = (ENGAGEMENT_LOWEST_PRIORITY == other.priority) ||
                         ((this.priority == other.priority) ?
                                 (this.rank < other.rank) :
                                 this.priority < other.priority);
            }
            return result;
        }
    }
}
