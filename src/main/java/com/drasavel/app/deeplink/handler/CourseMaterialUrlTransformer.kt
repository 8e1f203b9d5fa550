package com.drasavel.app.deeplink.handler

import android.net.Uri

/**
 * Reads a course link: `…/course/{section}` or `…/course/{section}/materials` is the section,
 * `…/course/{section}/materials/{kind}/{id}` one of its materials (kinds: [LinkableMaterial.pathName]).
 * The link may come wrapped as `drasavel://link?url={link}`.
 */
class CourseMaterialUrlTransformer {

    fun transform(url: String): DrasavelLink? {
        val segments = webUri(url)?.pathSegments ?: return null
        // The path must begin with course, so a link with anything before it, such as
        // /en/course/12, is not read.
        if (segments.size < 2 || segments[0] != "course") {
            return null
        }
        // A section id that is not a number, such as course/abc, gives null.
        val sectionId = segments[1].toLongOrNull() ?: return null
        return when {
            // course/12 and course/12/materials both give section 12. course/12/materials/page/7
            // gives page 7 of section 12.
            segments.size == 2 || (segments.size == 3 && segments[2] == "materials") ->
                DrasavelLink.CourseSection(sectionId)
            segments.size == 5 && segments[2] == "materials" -> {
                val material = LinkableMaterial.fromPathName(segments[3]) ?: return null
                val materialId = segments[4].toLongOrNull() ?: return null
                DrasavelLink.CourseMaterial(sectionId, materialId, material)
            }
            else -> null
        }
    }
}

/** The web address a link names: the `url` of a `drasavel://link?url=…` link, else the link itself. */
internal fun webUri(url: String): Uri? {
    val uri = Uri.parse(url)
    val web = if (uri.scheme == "drasavel" && uri.host == "link") uri.getQueryParameter("url")?.let { Uri.parse(it) } else uri
    // Any other scheme, or a wrapper without url, gives null.
    return web?.takeIf { it.scheme == "http" || it.scheme == "https" }
}
