/*
 * Wraps the backend's async school call in a flow that emits one value.
 */
package com.drasavel.appv2.ui.school.api

import com.drasavel.appv2.ui.school.SchoolFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SchoolApiFetcher(
    private val backend: SchoolBackend
) : SchoolFetcher {
    override fun getSchoolDetails(schoolId: Long): Flow<SchoolResponse> {
        // The backend call runs only when the flow is collected, and again on each collection.
        return flow { emit(backend.getSchoolDetailsAsync(schoolId).await()) }
    }
}
