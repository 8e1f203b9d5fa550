/*
 * Turns a course app response or a request error into a CourseAppViewState. Errors pass straight
 * through as Error. A response becomes Data only when at least one of its extra items links to one
 * of its items; otherwise it becomes Error with INCOMPLETE_DATA.
 */
package com.drasavel.appv2.ui.courseapp.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.api.ErrorType.INCOMPLETE_DATA
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.ui.courseapp.api.CourseAppResponse
import com.drasavel.appv2.ui.courseapp.api.ExtraItem
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppViewState.Data
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppViewState.Error

class CourseAppStateConvertor : Converter<CourseAppResponse, CourseAppViewState> {

    // Keeps only the extra items whose idLink matches the id of one of the response items.
    private fun getFilteredExtraItem(response: CourseAppResponse): List<ExtraItem> {
        val filteredList = mutableListOf<ExtraItem>()
        // A null extra list is read as empty, so the result is empty; a null items list makes
        // every match false.
        for (extraItem in response.extra.orEmpty()) {
            val matched = response.items?.any {
                // Both sides may be null, and a null id equals a null idLink here.
                it?.id == extraItem?.idLink
            } ?: false
            if (matched) {
                filteredList.add(extraItem)
            }
        }
        return filteredList
    }

    override fun convertError(error: ErrorType): CourseAppViewState = Error(error)

    override fun convertResponse(response: CourseAppResponse): CourseAppViewState {
        // With no extra items, both branches give an empty list. Example: item ids 1 and 2 with
        // extra idLinks 2 and 3 keep only the extra item linked to 2.
        val extra = when {
            response.extra.isNullOrEmpty() -> {
                if (response.items.isNullOrEmpty()) emptyList() else getFilteredExtraItem(response)
            }
            else -> {
                getFilteredExtraItem(response)
            }
        }

        if (extra.isNotEmpty())
            return Data(CourseAppData(extra = extra))

        // An empty filtered list means no extra item had a matching item.
        return Error(INCOMPLETE_DATA)
    }
}
