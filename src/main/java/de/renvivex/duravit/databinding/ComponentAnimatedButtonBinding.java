/*
 * Keeps the animation view's visibility in step with an ObservableBoolean. Setting the observable
 * marks bit 0x2 and asks for a rebind. A change of the observed flag arrives through onFieldChange
 * as bit 0x1. executeBindings takes and clears the bits under the lock, registers the current
 * observable in slot 0, and sets the visibility from its value.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.util.VisibilityUtils;

/**
 * Binds the animated button (component_animated_button, a &lt;merge&gt; layout inflated into
 * AnimatedButton). Slot 0 is the icon ImageView (first root, tag layout/component_animated_button_0)
 * and slot 1 the LottieAnimationView (tag layout/component_animated_button_1). The animation is
 * shown only while the observed pressed state is true. Dirty bits: 0x1 the observable (slot 0)
 * changed, 0x2 a new observable, 0x4 a full rebind.
 */
public class ComponentAnimatedButtonBinding extends AnimatedBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The value is -1 only until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;

    public ComponentAnimatedButtonBinding(DataBindingComponent bindingComponent, View[] root) {
        // 2 is the number of views to collect from the roots. No include or id table is needed
        // because both views are found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ComponentAnimatedButtonBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // One observed slot, 0, for the pressed state.
        super(bindingComponent, root[0], 1, (ImageView) bindings[0], (LottieAnimationView) bindings[1]);
        // The lookup tags are cleared once both views are held.
        this.imageView.setTag(null);
        this.lottieView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setObservable(ObservableBoolean observable) {
        this.mObservable = observable;
        synchronized (this) {
            // This takes the same lock as executeBindings, which reads and clears the flags under
            // it.
            this.mDirtyFlags |= 2L;
        }
        // 7 is the observable variable id, the one setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setObservable((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot registered in executeBindings, and field id 0 is a change of
        // the whole value. Anything else is reported as not handled.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a change that arrives
            // during binding marks a new pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableBoolean observable = this.mObservable;
        // Any of the three bits leads to the same single update, since there is only one
        // expression to evaluate.
        if ((dirtyFlags & 7L) != 0L) {
            // Registering again on each pass moves the listener from a replaced observable to the
            // new one.
            updateRegistration(0, observable);
            // A null observable counts as not pressed.
            boolean pressed = observable != null && observable.get();
            this.lottieView.setVisibility(VisibilityUtils.toVisibility(pressed));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true until executeBindings has run after the last change.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 4 alone already triggers every binding.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
