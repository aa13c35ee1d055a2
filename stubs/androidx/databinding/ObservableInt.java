// A small stand-in for the androidx data-binding runtime (databinding-runtime), which no registry serves.
package androidx.databinding;

/**
 * An observable int value: set() tells the observers when the value changes.
 */
public class ObservableInt extends BaseObservable {
    private int mValue;

    /**
     * The value starts at 0, because this stub lacks the library's constructor that takes an
     * initial value.
     */
    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
