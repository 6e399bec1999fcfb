package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for kankan wheel's text adapter (library not served here): makes a wheel row from the
 * item layout (or a plain centred TextView when there is none) and puts getItemText(index) into
 * its text view (the row itself when no text view id is given).
 */
public abstract class AbstractWheelTextAdapter {

    public static final int NO_RESOURCE = 0;

    protected final Context context;
    private final int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView;
        if (view == null) {
            view = itemResourceId == NO_RESOURCE ? newTextView()
                    : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        View textView = itemTextResourceId == NO_RESOURCE ? view : view.findViewById(itemTextResourceId);
        if (textView instanceof TextView) {
            CharSequence text = getItemText(index);
            ((TextView) textView).setText(text == null ? "" : text);
        }
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.DKGRAY);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
