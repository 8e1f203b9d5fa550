package com.drasavel.appv2.ui.courses.lti;

import com.drasavel.appv2.services.createsession.CreateSessionFetcher;
import com.drasavel.appv2.ui.courses.lti.api.LtiResponse;

import kotlinx.coroutines.flow.Flow;

/**
 * The overloads differ by documentId: two arguments list a realm's documents, three fetch one
 * document. createSession is inherited.
 */
public interface LtiWebFetcher extends CreateSessionFetcher {
                                            // path param, path param
    Flow<LtiResponse> getLtiDetails(String realm, long realmId);
    // path param, path param, path param
    Flow<LtiResponse> getLtiDetails(String realm, long realmId, long documentId);
}
