/*
 * Base binding for a layout holding a view pager; it exposes the pager to callers and keeps the
 * disuse view model for the implementation to read when it rebinds.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.renvivex.duravit.care.disuse.DisuseViewModel;

public abstract class DisusePagerBinding extends ViewDataBinding {
    public final ViewPager pager;
    protected DisuseViewModel viewModel;

    protected DisusePagerBinding(Object bindingComponent, View root, int localFieldCount, ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
    }
}
