/*
 * Holds one calendar event's details as parsed by Gson, with each property bound to its JSON key
 * through @SerializedName.
 */
package com.drasavel.appv2.ui.calendar.api

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON stays null. Flags
 * such as allDay and hasEnd stay numeric Ints, and start and end stay unparsed strings.
 */
data class CalendarEventDetailsResponse(
    @SerializedName("editable")
    val editable: Int? = null,
    @SerializedName("start")
    val start: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("rsvp")
    val rsvp: Int? = null,
    @SerializedName("assignment_id")
    val assignmentId: Long? = null,
    @SerializedName("section_id")
    val sectionId: Long? = null,
    @SerializedName("comments_enabled")
    val commentsEnabled: Int? = null,
    @SerializedName("all_day")
    val allDay: Int? = null,
    @SerializedName("has_end")
    val hasEnd: Int? = null,
    @SerializedName("end")
    val end: String? = null,
    @SerializedName("realm")
    val realm: String? = null,
    @SerializedName("id")
    val id: Long? = null
)
