package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (library not served here). The app only holds
 * a field of this type and calls nothing on it, so it is a plain View.
 */
public class LinePagerIndicator extends View {

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
