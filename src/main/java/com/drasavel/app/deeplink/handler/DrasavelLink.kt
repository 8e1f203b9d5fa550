package com.drasavel.app.deeplink.handler

/** A link of the app's web site, read: what it opens, with its ids. */
sealed class DrasavelLink {
    /** A course section's page. */
    data class CourseSection(val realmId: Long) : DrasavelLink()

    /** A material of a course section. */
    data class CourseMaterial(val realmId: Long, val materialId: Long, val material: LinkableMaterial) : DrasavelLink()
}
