package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the html-textview library's HtmlTextView (org.sufficientlysecure:html-textview, not served here):
 * a TextView that shows an HTML text, with its links tappable.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows html as styled text; links open on tap. */
    public void setHtml(String html) {
        // Uses only the platform's Html.fromHtml; the library's HtmlTextView also applies its own
        // tag handler for lists, code and tables.
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
