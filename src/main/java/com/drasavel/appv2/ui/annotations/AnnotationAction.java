/*
 * Three assignment actions, each paired with the fixed action-type string that getActionType
 * returns.
 */
package com.drasavel.appv2.ui.annotations;

public enum AnnotationAction {
    START("assignment:startAssignment"),
    FINISH("assignment:finishAssignment"),
    RESTORE("assignment:restoreAssignment");

    private final String actionType;

    AnnotationAction(String actionType) {
        this.actionType = actionType;
    }

    public final String getActionType() {
        return actionType;
    }
}
