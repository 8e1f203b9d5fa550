/*
 * Drives EngagementEvaluator over one shared JSON store: add feeds it a guide via
 * updateEngagements, viewed writes show history into that store, and screen asks
 * selectEngagementId which guide a screen event picks. Each test adds its guides first, then
 * records views or moves the clock, then asks.
 */
package com.brasario.px.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that pick the guide an event shows: screen conditions, show frequency, time to live, priority. */
@RunWith(RobolectricTestRunner.class)
public class EngagementEvaluatorTest {

    /**
     * Clock in milliseconds, read by the anonymous clock below on each call, so adding to it moves
     * the evaluator's time; viewed also stamps history with it.
     */
    private long now = 1_700_000_000_000L;
    private final EngagementEvaluator evaluator = new EngagementEvaluator(new SystemClock() {
        @Override
        long now() {
            return now;
        }
    });
    private final Logger logger = Logger.with(LogLevel.NONE);
    /**
     * Carries all state between calls: the evaluator's stored triggers (read back under triggers
     * and SCREEN) and the history that viewed writes.
     */
    private final JSONObject data = new JSONObject();

    private void add(String id, String screen, String frequency, long ttl, JSONObject priority) throws Exception {
        // One guide whose only rule matches when the screen name is the given one; the frequency
        // string becomes its qualification scope type.
        JSONObject payload = new JSONObject()
                .put("engagementId", id).put("ruleEngineVersion", "0.1")
                .put("qualificationScope", new JSONObject().put("type", frequency))
                .put("content", new JSONObject().put("id", "c-" + id).put("contentType", "DIALOG"))
                .put("rules", new JSONObject().put("ruleSets", new JSONArray().put(new JSONObject()
                        .put("id", "screenEvents").put("rules", new JSONArray().put(new JSONObject()
                                .put("id", "screenName").put("type", "string").put("operator", "is")
                                .put("value", new JSONArray().put(screen)).put("condition", "and"))))));
        // Without a priority the key is left out, so the evaluator sees a guide with no priority
        // at all.
        if (priority != null) {
            payload.put("engagementPriority", priority);
        }
        evaluator.updateEngagements(logger, new JSONArray().put(new JSONObject()
                .put("engagementPayload", payload).put("ttl", ttl)), data, null);
    }

    private String screen(String name, String session) {
        ScreenPayload event = new ScreenPayload.ScreenPayloadBuilder().setScreenEventData(new ScreenEventData(name)).build();
        return evaluator.selectEngagementId(logger, event, data, session, true);
    }

    private void viewed(String id, String session) throws Exception {
        // Reuses an existing history so other guides' views stay; this id's entry becomes one
        // session with one view at now.
        JSONObject history = data.optJSONObject("history") == null ? new JSONObject() : data.getJSONObject("history");
        history.put(id, new JSONObject().put(session, new JSONArray().put(now)));
        data.put("history", history);
    }

    @Test
    public void screenRuleMatchesOnlyItsScreen() throws Exception {
        add("g1", "Home", "STICKY", 0, null);

        assertEquals("g1", screen("Home", "s1"));
        assertNull(screen("Grades", "s1"));
    }

    @Test
    public void onceIsNeverShownAgainOncePerSessionOnlyInTheSameSession() throws Exception {
        add("once", "Home", "ONCE", 0, null);
        add("session", "Grades", "ONCE_PER_SESSION", 0, null);
        viewed("once", "s1");
        viewed("session", "s1");

        // ONCE viewed in s1 stays hidden in s2, while ONCE_PER_SESSION is hidden only in s1 and
        // shows again in s2.
        assertNull(screen("Home", "s2"));
        assertNull(screen("Grades", "s1"));
        assertEquals("session", screen("Grades", "s2"));
    }

    @Test
    public void guidePastItsTimeToLiveIsDropped() throws Exception {
        add("short", "Home", "STICKY", 60, null);
        now += 61_000;

        assertNull(screen("Home", "s1"));
        // The expired guide is removed from the stored SCREEN triggers, not only skipped.
        assertNull(data.getJSONObject("triggers").getJSONObject("SCREEN").optJSONObject("short"));
    }

    @Test
    public void higherGroupPriorityThenLowerRankWins() throws Exception {
        add("low", "Home", "STICKY", 0, new JSONObject().put("rank", 1).put("priorityGroup", new JSONObject().put("priority", 5)));
        add("high", "Home", "STICKY", 0, new JSONObject().put("rank", 9).put("priorityGroup", new JSONObject().put("priority", 1)));
        add("high2", "Home", "STICKY", 0, new JSONObject().put("rank", 2).put("priorityGroup", new JSONObject().put("priority", 1)));

        // Group priority 1 beats 5, so low loses despite rank 1; within group 1, rank 2 (high2)
        // beats rank 9 (high).
        assertEquals("high2", screen("Home", "s1"));
    }
}
