// A small stand-in for the androidx data-binding runtime (databinding-runtime), which no registry serves.
package androidx.databinding;

/**
 * An observable byte value: set() tells the observers when the value changes.
 */
public class ObservableByte extends BaseObservable {
    private byte mValue;

    /**
     * The value starts at 0, because this stub lacks the library's constructor that takes an
     * initial value.
     */
    public ObservableByte() {
    }

    public byte get() {
        return mValue;
    }

    public void set(byte value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
