/*
 * Draws stroked rectangles over the app as a highlight overlay. Each frame keeps its own rectangle
 * copy and paint, and onDraw strokes them in the order they were added. prepare sets the paint
 * that later frames get when addFrame is called with a null color; changing it does not restyle
 * frames already in the list. addFrame and clearFrames both invalidate the view, so the next draw
 * shows the current list.
 */
package com.brasario.px.mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The editor's highlight layer: frames drawn around the app's elements the editor maps or previews. */
class EditorCanvasView extends View {

    private static final class Frame {
        final Rect rect;
        final Paint paint;

        Frame(Rect rect, Paint paint) {
            this.rect = rect;
            this.paint = paint;
        }
    }

    private final List<Frame> frames = new ArrayList<>();
    private Paint defaultPaint = paint("#FF6600", 4, false);

    EditorCanvasView(Context context) {
        super(context);
        // Makes sure the view's onDraw is called, since this view draws content of its own.
        setWillNotDraw(false);
    }

    private static Paint paint(String color, int strokeWidth, boolean dashed) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        try {
            paint.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException e) {
            // An unparsable or null color does not throw; the frame is drawn in red instead.
            paint.setColor(Color.RED);
        }
        paint.setStrokeWidth(strokeWidth);
        if (dashed) {
            // Dash and gap scale with the stroke: a width of 4 gives 12-pixel dashes and 8-pixel
            // gaps.
            paint.setPathEffect(new DashPathEffect(new float[]{3f * strokeWidth, 2f * strokeWidth}, 0));
        }
        return paint;
    }

    /** Sets how the next frames look: color ("#RRGGBB"), stroke width and dashed or solid. */
    void prepare(String color, int strokeWidth, boolean dashed) {
        defaultPaint = paint(color, strokeWidth, dashed);
    }

    void addFrame(Rect rect, String color, int strokeWidth, boolean dashed) {
        // The rectangle is copied, so later changes to the caller's Rect do not move the frame.
        // With a null color, strokeWidth and dashed are ignored and the prepared paint is shared.
        frames.add(new Frame(new Rect(rect), color == null ? defaultPaint : paint(color, strokeWidth, dashed)));
        invalidate();
    }

    void clearFrames() {
        frames.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Frame frame : frames) {
            canvas.drawRect(frame.rect, frame.paint);
        }
    }
}
