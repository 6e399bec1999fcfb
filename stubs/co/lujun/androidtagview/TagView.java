package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Stand-in for androidtagview's TagView (library not served here): one rounded grey tag of a
 * TagContainerLayout, with a "×" at its end while a click listener is set; a tap on the "×"
 * reports a cross click, elsewhere a tag click, a long press a long click.
 */
public class TagView extends TextView {

    private String tagText = "";
    private boolean crossShown;
    private float lastTouchX;

    public TagView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F3F5);
        background.setCornerRadius(4 * density);
        setBackground(background);
        setTextColor(Color.DKGRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
    }

    TagView(Context context, String text) {
        this(context, (AttributeSet) null);
        tagText = text == null ? "" : text;
        setText(tagText);
    }

    String getTagText() {
        return tagText;
    }

    void setCrossShown(boolean shown) {
        crossShown = shown;
        setText(shown ? tagText + "  ×" : tagText);
    }

    /** True when the last touch fell on the "×". */
    boolean touchedCross() {
        return crossShown && lastTouchX >= getWidth() - getPaddingRight() - getPaint().measureText(" ×");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
        }
        return super.onTouchEvent(event);
    }

    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
