/*
 * Supplies one school's details, looked up by id, as a flow.
 */
package com.drasavel.appv2.ui.school;

import com.drasavel.appv2.ui.school.api.SchoolResponse;

import kotlinx.coroutines.flow.Flow;

public interface SchoolFetcher {
    Flow<SchoolResponse> getSchoolDetails(long schoolId);
}
