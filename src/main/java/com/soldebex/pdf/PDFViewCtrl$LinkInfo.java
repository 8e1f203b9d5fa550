/*
 * Holds a link's two corner points and its URL, which start as zeros and an empty string; getRect
 * builds a Rect from the corners and returns null if that construction throws PDFNetException.
 */
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

// Information about a link on a page and its associated url
public class PDFViewCtrl$LinkInfo {
    private double mX1 = 0.0;
    private double mX2 = 0.0;
    private double mY1 = 0.0;
    private double mY2 = 0.0;
    private String mUrl = "";

    private PDFViewCtrl$LinkInfo() {
    }

    public String getURL() {
        return this.mUrl;
    }

    public Rect getRect() {
        Rect pageRect = null;
        try {
            pageRect = new Rect(this.mX1, this.mY1, this.mX2, this.mY2);
        } catch (PDFNetException e) {
        }
        return pageRect;
    }
}
