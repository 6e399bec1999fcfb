/*
 * Caps the text at codeLength with a length filter and pins the caret to the end in
 * onSelectionChanged, so edits only happen there. In onDraw it fits codeLength square boxes, 8dp
 * apart, centred in the padded area, with each typed character centred in its box. While the view
 * is focused, the first empty box is outlined in the text colour.
 */
package com.lwjfork.code;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for CodeEditText (library not served here): an EditText for a code of android:maxLength
 * characters (4 when the layout sets none), drawn as one box per character with a cursor line in
 * the next empty box. Each change is told to onCodeChanged, and a full code to onInputCompleted.
 */
public class CodeEditText extends EditText {

    private final int codeLength;
    private boolean showCursor = true;
    private OnTextChangedListener onTextChangedListener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        codeLength = Math.max(1, a.getInt(0, 4));
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setCursorVisible(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangedListener == null) {
                    return;
                }
                onTextChangedListener.onCodeChanged(s);
                if (s.length() == codeLength) {
                    onTextChangedListener.onInputCompleted(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
        invalidate();
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        onTextChangedListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (codeLength == 0) {
            return; // still inside the TextView constructor
        }
        // Characters are only added or removed at the end.
        int length = getText() == null ? 0 : getText().length();
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(height, (width - gap * (codeLength - 1)) / codeLength);
        float left = getPaddingLeft() + (width - size * codeLength - gap * (codeLength - 1)) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        CharSequence text = getText() == null ? "" : getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < codeLength; i++) {
            box.set(left, top, left + size, top + size);
            boxPaint.setColor(i == text.length() && isFocused() ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
            } else if (i == text.length() && showCursor && isFocused()) {
                canvas.drawLine(box.centerX(), box.top + size / 4, box.centerX(), box.bottom - size / 4, textPaint);
            }
            left += size + gap;
        }
    }

    public interface OnTextChangedListener {

        void onCodeChanged(CharSequence text);

        void onInputCompleted(CharSequence text);
    }
}
