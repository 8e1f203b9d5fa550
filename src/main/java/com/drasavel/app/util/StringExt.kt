package com.drasavel.app.util

import android.util.Base64

/** This text's UTF-8 bytes in Base64 (what WebView.loadData takes with the "base64" encoding). */
fun String.toBase64(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
