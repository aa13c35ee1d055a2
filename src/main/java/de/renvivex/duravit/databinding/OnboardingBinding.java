/*
 * Binding for the onboarding fragment layout; it only finds its views and binds no variables. The
 * static table maps four view ids to slots 1 to 4 of the mapped array, with the root at slot 0.
 * The constructor gives the arrow, dismiss button, page indicator and pager to the superclass
 * fields.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import de.renvivex.duravit.R;

public class OnboardingBinding extends OnboardingFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.view_pager, 1);
        OnboardingBinding.sViewsWithIds.put(R.id.indicator, 2);
        OnboardingBinding.sViewsWithIds.put(R.id.arrow_right, 3);
        OnboardingBinding.sViewsWithIds.put(R.id.dismiss_button, 4);
    }

    public OnboardingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, OnboardingBinding.sIncludes, OnboardingBinding.sViewsWithIds));
    }

    private OnboardingBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageView) objects[3], (ImageView) objects[4], (PageIndicatorView) objects[2], (ViewPager) objects[1]);
        mDirtyFlags = -1L;
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int n, Object o) {
        // Any id is reported as handled, while nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no bindings to apply, a pass only clears the pending flag, so hasPendingBindings
        // turns false.
        synchronized (this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
