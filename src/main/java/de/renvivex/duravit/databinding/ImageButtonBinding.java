/*
 * Concrete warning-dialog binding whose only work is putting the click handler on the icon view.
 * setClickHandler, or setVariable with id 2, stores the handler and sets dirty bit 1.
 * invalidateAll sets bit 2, and executeBindings applies the current handler whenever either bit is
 * pending.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageButtonBinding extends DialogWarningBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout rootLayout;
    /**
     * This initializer runs after the superclass constructor and before the constructor body,
     * whose invalidateAll then replaces it with the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ImageButtonBinding(DataBindingComponent bindingComponent, View view) {
        // Two views are mapped: slot 0 is the root layout and slot 1 is the icon passed up to the
        // superclass.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, ImageButtonBinding.sIncludes, ImageButtonBinding.sViewsWithIds));
    }

    private ImageButtonBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageView) objects[1]);
        iconView.setTag(null);
        rootLayout = (android.widget.LinearLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setClickHandler(View.OnClickListener onClickListener) {
        clickHandler = onClickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int n, Object o) {
        boolean bl = true;
        if (2 == n) {
            setClickHandler((View.OnClickListener) o);
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((l & 0x3L) != 0L) {
            // A null handler is passed straight to setOnClickListener, which clears any earlier
            // listener.
            iconView.setOnClickListener(clickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
