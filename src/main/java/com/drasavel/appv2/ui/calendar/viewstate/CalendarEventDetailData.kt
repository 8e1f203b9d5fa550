/*
 * Holds the assignment id that a successfully converted calendar event detail carries.
 */
package com.drasavel.appv2.ui.calendar.viewstate

data class CalendarEventDetailData(
    val assignmentId: Long
)
