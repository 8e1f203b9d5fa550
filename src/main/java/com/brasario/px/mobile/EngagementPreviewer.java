package com.brasario.px.mobile;

import org.json.JSONObject;

/**
 * EditorManager uses the result as the handled flag for preview_engagement.
 */
interface EngagementPreviewer {
    /**
     * Previews the engagement
     * @param info an engagement object
     * @return true if engagement preview was successful.
     */
    boolean previewEngagement(JSONObject info);
}
