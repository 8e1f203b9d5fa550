package com.drasavel.app.deeplink.handler

/** The kinds of course material a link opens, by the name the web site's material paths give them. */
enum class LinkableMaterial(val pathName: String) {
    Discussion("discussion"),
    Page("page"),
    Album("album"),
    MediaAlbum("media-album"),
    /**
     * File is read from the path name document, not file.
     */
    File("document"),
    Scorm("scorm"),
    Lti("lti"),
    ExternalTool("external-tool"),
    Annotation("annotation"),
    CourseApp("app");

    companion object {
        /**
         * The match is exact and case-sensitive, and an unknown kind gives null.
         */
        fun fromPathName(name: String): LinkableMaterial? = values().firstOrNull { it.pathName == name }
    }
}
