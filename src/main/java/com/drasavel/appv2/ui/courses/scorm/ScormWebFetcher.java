/*
 * Fetches SCORM details for one document within a realm, and through CreateSessionFetcher can also
 * start a session for a cookie domain.
 */
package com.drasavel.appv2.ui.courses.scorm;

import com.drasavel.appv2.services.createsession.CreateSessionFetcher;
import com.drasavel.appv2.ui.courses.scorm.api.ScormResponse;

import kotlinx.coroutines.flow.Flow;

public interface ScormWebFetcher extends CreateSessionFetcher {
                                                // path param, path param, path param
    Flow<ScormResponse> getScormDetails(String realm, long realmId, long documentId);
}
