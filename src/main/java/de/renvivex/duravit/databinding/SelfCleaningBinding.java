/*
 * Abstract binding for the self cleaning layout. The constructor stores the pager view handed in
 * by the concrete binding, and viewModel stays null until that subclass assigns it.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.renvivex.duravit.care.self.SelfCleaningViewModel;

/**
 * Base for the self cleaning pager layout. It exposes the ViewPager and holds the
 * SelfCleaningViewModel that the subclass binds.
 */
public abstract class SelfCleaningBinding extends ViewDataBinding {
    public final ViewPager pager;
    protected SelfCleaningViewModel viewModel;

    protected SelfCleaningBinding(Object bindingComponent, View root, int localFieldCount, ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
    }
}
