package com.drasavel.app.hybrid.websession

/** The hybrid pages a web session is made for (WebSessionFactory.create). */
enum class WebSessionType {
    /** The elementary course's unified materials page (`/course/{id}/materials-unified`). */
    ElementaryUnifiedUICourse
}
