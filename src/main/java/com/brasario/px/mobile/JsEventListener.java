/*
 * Receives engagement messages from web content: each event comes with its JsEventAction kind and
 * related data, and a separate call marks an engagement as finished by its id.
 */
package com.brasario.px.mobile;

import org.json.JSONObject;

public interface JsEventListener {

    void reportEngagementEvents(JSONObject event, JsEventAction action, JSONObject data);

    void onEngagementFinished(String engagementId);


    enum JsEventAction {
        TRACKSURVEY,
        ENGAGEMENTVIEWED,
        ENGAGEMENTCOMPLETED,
        CLOSEWEBVIEW,
        WEBVIEWDIDMOUNT,
        SLIDEVIEWED,
        STEPVIEWED,
        OPENEXTERNALLINK,
        ENGAGEMENTCALLBACK,
        ENGAGEMENTCTA,
        TOUCH_AREA,
        START_DOM_PARSER,
        STOP_DOM_PARSER,
        GET_NATIVE_ELEMENT_RECT,
        LOG;
    }

}
