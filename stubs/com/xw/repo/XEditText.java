package com.xw.repo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for XEditText (library not served here): an EditText that passes its text changes to
 * one OnXTextChangeListener and gives its text as a plain string (this stand-in inserts no
 * separators, so that is the whole text).
 */
public class XEditText extends EditText {

    private OnXTextChangeListener onXTextChangeListener;

    public XEditText(Context context) {
        this(context, null);
    }

    /**
     * The attributes are only passed to EditText; unlike the library's XEditText, no separator
     * pattern, clear icon or password show/hide toggle is read from them or drawn.
     */
    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    public String getTextEx() {
        return getText() == null ? "" : getText().toString();
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        onXTextChangeListener = listener;
    }

    public interface OnXTextChangeListener {

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
