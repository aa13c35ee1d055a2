// A small stand-in for the androidx data-binding runtime (databinding-runtime), which no registry serves.
package androidx.databinding;

/**
 * An observable boolean value: set() tells the observers when the value changes.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    /**
     * The value starts false, because this stub lacks the library's constructor that takes an
     * initial value.
     */
    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
