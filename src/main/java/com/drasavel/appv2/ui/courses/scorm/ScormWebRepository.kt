/*
 * Runs the SCORM details request and the session creation, and zips their results through the
 * converter into one view state. Loading is emitted first.
 */
package com.drasavel.appv2.ui.courses.scorm

import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.base.coroutines.flow.onZip
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionViewState
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionViewStateConverter
import kotlinx.coroutines.flow.Flow

class ScormWebRepository(
    private val fetcher: ScormWebFetcher,
    private val scormSessionViewStateConverter: ScormSessionViewStateConverter
) {

    fun getScormDetailsAndCrateSession(realm: String, sectionId: Long, packageId: Long, cookieDomain: String): Flow<ScormSessionViewState> {
         // Loading is added with onStart so that collectors see it before either request finishes.
         return fetcher.getScormDetails(realm, sectionId, packageId)
            .onZip(fetcher.createSession(cookieDomain), scormSessionViewStateConverter)
            .onStart(ScormSessionViewState.Loading)
    }

}
