package com.brasario.px.mobile;

import org.json.JSONObject;

public interface JsEventListener {

    void dispatch(JSONObject event, JsEventAction action, JSONObject data);

    void reportError(String error);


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
        log;
    }

}
