/*
 * Binds the descaling result layout to one Boolean state and picks a success or a failure look for
 * the ring icon, the Lottie animation and two texts. setState, or setVariable with id 5, stores
 * the value and sets dirty bit 1. invalidateAll sets bit 2. executeBindings clears the flags under
 * the lock before it reads them, so a change that arrives during a pass waits for the next one.
 */
package de.renvivex.duravit.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;

public class DescalingResultBinding extends ViewDescalingEndBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView messageText;
    private final LottieAnimationView animationView;
    private final ImageView iconImage;
    private final TextView statusText;
    private final android.widget.FrameLayout ringContainer;
    private long mDirtyFlags;

    public DescalingResultBinding(DataBindingComponent bindingComponent, View view) {
        // Five views are mapped: slot 0 is the root ring container, and slots 1 to 4 are the icon,
        // the animation, the status text and the message text. With no include or id tables,
        // mapBindings finds them by their binding tags.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, DescalingResultBinding.sIncludes, DescalingResultBinding.sViewsWithIds));
    }

    private DescalingResultBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        ringContainer = (android.widget.FrameLayout) objects[0];
        ringContainer.setTag(null);
        iconImage = (ImageView) objects[1];
        iconImage.setTag(null);
        animationView = (LottieAnimationView) objects[2];
        animationView.setTag(null);
        statusText = (TextView) objects[3];
        statusText.setTag(null);
        messageText = (TextView) objects[4];
        messageText.setTag(null);
        setRootTag(view);
        // A full rebind is pending from the start, so the views are filled even if no state is
        // ever set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int n, Object o) {
        boolean bl = true;
        // Only variable id 5 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (5 == n) {
            setState((Boolean) o);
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
        // Copying and zeroing the flags under the lock means a setState call during this pass sets
        // a fresh bit and is not lost.
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean state = this.state;
        long l2 = l & 0x3L;
        String s = null;
        String s2 = null;
        String string2 = null;
        Drawable drawable = null;
        if (l2 != 0L) {
            // A null state unboxes to false, so no state and false both give ring_gray, the
            // not-successful message, anim_cross.json and the canceled status.
            boolean success = ViewDataBinding.safeUnbox(state);
            if (l2 != 0L) {
                long l3;
                long n3;
                if (success) {
                    l3 = (l | 0x8L | 0x20L | 0x80L);
                    n3 = 512L;
                } else {
                    l3 = (l | 0x4L | 0x10L | 0x40L);
                    n3 = 256L;
                }
                l = (l3 | n3);
            }
            if (success) {
                drawable = ViewDataBinding.getDrawableFromResource(iconImage, R.drawable.ring_blue);
            } else {
                drawable = ViewDataBinding.getDrawableFromResource(iconImage, R.drawable.ring_gray);
            }
            final Object resources = messageText.getResources();
            int n2;
            if (success) {
                n2 = R.string.care_remove_descaling_device;
            } else {
                n2 = R.string.care_descaling_process_not_successful;
            }
            s = ((Resources) resources).getString(n2);
            if (success) {
                s2 = "anim_confirm.json";
            } else {
                s2 = "anim_cross.json";
            }
            final Object resources2 = statusText.getResources();
            int n4;
            if (success) {
                n4 = R.string.care_descaliung_completed;
            } else {
                n4 = R.string.care_descaling_canceled;
            }
            string2 = ((Resources) resources2).getString(n4);
        }
        // Either bit applies all four views together; a pass with neither bit touches nothing.
        if ((l & 0x3L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(iconImage, drawable);
            ViewExtensionsKt.setAnimationFile(animationView, s2);
            TextViewBindingAdapter.setText(statusText, string2);
            TextViewBindingAdapter.setText(messageText, s);
        }
    }

    @Override
    public void setState(Boolean state) {
        // The value is stored before the bit is set and the rebind requested, so the scheduled
        // pass reads the new state.
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
            // Bit 2 replaces any pending bits instead of adding to them, which is enough because
            // every update here tests both bits.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
