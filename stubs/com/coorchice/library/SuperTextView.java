/*
 * Corner radius (4dp), stroke width (1dp), and the gradient's colours and direction are fixed in
 * this stub, and its own XML attributes are ignored, whereas the library reads all of these from
 * its layout attributes and setters.
 */
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for SuperTextView (library not served here): a TextView that draws a rounded fill
 * behind its text — the solid colour, or, with the shader on, a gradient from the theme's
 * colorPrimary to colorPrimaryDark — and a 1dp stroke in the stroke colour. Transparent colours
 * draw nothing, so the layout's own android:background shows through.
 */
public class SuperTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int solid = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private boolean shaderEnable;
    private final int shaderStartColor;
    private final int shaderEndColor;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{
                androidx.appcompat.R.attr.colorPrimary, androidx.appcompat.R.attr.colorPrimaryDark});
        shaderStartColor = a.getColor(0, Color.DKGRAY);
        shaderEndColor = a.getColor(1, shaderStartColor);
        a.recycle();
    }

    public void setSolid(int color) {
        solid = color;
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setShaderEnable(boolean enable) {
        shaderEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float strokeWidth = density;
        float corner = 4 * density;
        rect.set(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        paint.setStyle(Paint.Style.FILL);
        if (shaderEnable) {
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, shaderStartColor, shaderEndColor,
                    Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, corner, corner, paint);
            paint.setShader(null);
        } else if (Color.alpha(solid) != 0) {
            paint.setColor(solid);
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
        if (Color.alpha(strokeColor) != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
        super.onDraw(canvas);
    }
}
