package com.drasavel.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.drasavel.app.api.ServerConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UIUtils {

    /** The headers the app's web views send with a page they load themselves: the user's language. */
    public static Map<String, String> getWebViewHeaders() {
        Map<String, String> headers = new HashMap<>();
        // toLanguageTag gives a BCP 47 tag such as en-US, the form the header takes.
        headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
        return headers;
    }

    /** The headers a web view sends with a page of the site it loads itself: those above and the site's cookies. */
    public static Map<String, String> getCookieHeaders() {
        // A new map on each call, so adding the cookie changes no other caller's headers.
        Map<String, String> headers = getWebViewHeaders();
        // Cookies stored for the base URL only; when there are none, no Cookie header is sent.
        String cookies = CookieManager.getInstance().getCookie(ServerConfig.getInstance().getBaseUrl());
        if (cookies != null) {
            headers.put("Cookie", cookies);
        }
        return headers;
    }

    public static boolean isTablet(Context context) {
        // LARGE and XLARGE count as tablets; the masked size values are ordered, so >= covers
        // both.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean shouldRefreshMenu() {
        return true;
    }

    // Width of the sliding menu: the screen less a strip of content, at most 320dp.
    public static int getMenuWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 360dp wide at density 2: 720 - 112 = 608px against a cap of 640px, so
        // 608px; at 600dp wide the cap of 640px applies.
        return (int) Math.min(metrics.widthPixels - 56 * metrics.density, 320 * metrics.density);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached, since the window token comes from it.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The language the user reads the app in (the device's). */
    public static java.util.Locale getUserLocale() {
        return java.util.Locale.getDefault();
    }
}
