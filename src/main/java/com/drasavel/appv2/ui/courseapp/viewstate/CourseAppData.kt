/*
 * Holds the extra items of a course app response that passed filtering, for display.
 */
package com.drasavel.appv2.ui.courseapp.viewstate

import com.drasavel.appv2.ui.courseapp.api.ExtraItem

data class CourseAppData(
    val extra: List<ExtraItem>
)
