/*
 * An abstract binding base that only stores the view model. Subclasses set the field in their
 * setViewModel and read it when they bind.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.care.advice.AdviceDetailsViewModel;

/**
 * Base for the advice details screen binding, with the AdviceDetailsViewModel held in mViewModel
 * for subclasses.
 */
public abstract class AdviceDetailFragmentBinding extends ViewDataBinding {
    protected AdviceDetailsViewModel mViewModel;

    protected AdviceDetailFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
