/*
 * Builds the school-details state stream by passing the fetcher's response flow through onMap with
 * the converter and through onStart with Loading.
 */
package com.drasavel.appv2.ui.school

import com.drasavel.appv2.base.coroutines.flow.onMap
import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.ui.school.viewstate.SchoolViewState
import com.drasavel.appv2.ui.school.viewstate.SchoolViewStateConverter
import kotlinx.coroutines.flow.Flow

class SchoolRepository (
    private val fetcher: SchoolFetcher,
    private val converter: SchoolViewStateConverter
) {
    /**
     * Each call builds a fresh chain for the given schoolId; nothing is cached here.
     */
    fun getSchoolDetails(schoolId: Long): Flow<SchoolViewState> {
        return fetcher
            .getSchoolDetails(schoolId)
            .onMap(converter)
            .onStart(SchoolViewState.Loading)
    }
}
