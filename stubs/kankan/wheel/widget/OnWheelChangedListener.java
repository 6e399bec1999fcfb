package kankan.wheel.widget;

/** Stand-in for kankan wheel's change listener (library not served here): the wheel's current item moved. */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
