package com.drasavel.app.hybrid

/** Whether the page's links may open further pages in the same screen (ENABLED) or not (DISABLED). */
enum class Forward { ENABLED, DISABLED }
