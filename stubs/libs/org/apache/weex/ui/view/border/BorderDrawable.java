// Stand-in for Apache Weex (customised build): a background drawable with a fill colour, corner radii
// and a border, drawn with Canvas paths.
package org.apache.weex.ui.view.border;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.apache.weex.dom.CSSShorthand;

public class BorderDrawable extends Drawable {
    // radii in path order: top-left, top-right, bottom-right, bottom-left
    private final float[] radii = new float[4];
    private final float[] borderWidths = new float[4];
    private final int[] borderColors = new int[4];
    private int color;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public BorderDrawable() {
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderRadius(CSSShorthand.CORNER corner, float radius) {
        if (corner == CSSShorthand.CORNER.ALL) {
            for (int i = 0; i < 4; i++) {
                radii[i] = radius;
            }
        } else {
            radii[corner.ordinal()] = radius;
        }
        invalidateSelf();
    }

    public void setBorderWidth(CSSShorthand.EDGE edge, float width) {
        if (edge == CSSShorthand.EDGE.ALL) {
            for (int i = 0; i < 4; i++) {
                borderWidths[i] = width;
            }
        } else {
            borderWidths[edge.ordinal()] = width;
        }
        invalidateSelf();
    }

    public void setBorderColor(CSSShorthand.EDGE edge, int color) {
        if (edge == CSSShorthand.EDGE.ALL) {
            for (int i = 0; i < 4; i++) {
                borderColors[i] = color;
            }
        } else {
            borderColors[edge.ordinal()] = color;
        }
        invalidateSelf();
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    /** The border is drawn as one stroke, with the widest edge width and the top edge's colour. */
    @Override
    public void draw(Canvas canvas) {
        float width = 0;
        for (float w : borderWidths) {
            width = Math.max(width, w);
        }
        rect.set(getBounds());
        rect.inset(width / 2, width / 2);
        path.reset();
        path.addRoundRect(rect, new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        fillPaint.setColor(color);
        canvas.drawPath(path, fillPaint);
        if (width > 0) {
            borderPaint.setStrokeWidth(width);
            borderPaint.setColor(borderColors[0]);
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT in this stub, whatever the colours; Weex's BorderDrawable works its
        // opacity out from the fill colour and alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
