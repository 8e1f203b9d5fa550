/*
 * Carries the values of one guide call-to-action: the guide's name and id, the screen it was
 * scoped to, the action's text, data and type, and extra parameters. Every field is set once in
 * the constructor and read through a getter. toString prints only the id, action type and action
 * data.
 */
package com.brasario.px.mobile;

/** What a guide's call-to-action hands to the app's EngagementCallback. */
public class EngagementMetaData {

    final String engagementName;
    final String engagementId;
    final ScreenEventData scope;
    final String actionText;
    final String actionData;
    final String actionType;
    /**
     * The caller's map itself is stored, so changes the caller makes to it afterwards show through
     * getParams.
     */
    final ValueMap params;

    public EngagementMetaData(String engagementName, String engagementId, ScreenEventData scope, String actionText,
                              String actionData, String actionType, ValueMap params) {
        this.engagementName = engagementName;
        this.engagementId = engagementId;
        this.scope = scope;
        this.actionText = actionText;
        this.actionData = actionData;
        this.actionType = actionType;
        this.params = params;
    }

    public String getEngagementName() { return engagementName; }
    public String getEngagementId() { return engagementId; }
    public ScreenEventData getScope() { return scope; }
    public String getActionText() { return actionText; }
    public String getActionData() { return actionData; }
    public String getActionType() { return actionType; }
    public ValueMap getParams() { return params; }

    @Override
    public String toString() {
        return "EngagementMetaData{engagementId=" + engagementId + ", actionType=" + actionType + ", actionData=" + actionData + "}";
    }
}
