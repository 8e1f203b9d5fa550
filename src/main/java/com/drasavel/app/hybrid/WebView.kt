package com.drasavel.app.hybrid

/** Whether a hybrid screen shows its web view (VISIBLE) or only its native parts (HIDDEN). */
enum class WebView { VISIBLE, HIDDEN }
