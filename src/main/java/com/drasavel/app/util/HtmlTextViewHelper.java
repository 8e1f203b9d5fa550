package com.drasavel.app.util;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/** Puts the HTML body of a comment or post into an HtmlTextView. */
public final class HtmlTextViewHelper {

    private HtmlTextViewHelper() {
    }

    /** Shows html (a comment's rich text) in view, trimmed of the blank lines the editor leaves at its end. */
    public static void setHtml(HtmlTextView view, String html) {
        // Null shows as empty text; trim also drops leading whitespace, not only trailing.
        view.setHtml(html == null ? "" : html.trim());
    }
}
