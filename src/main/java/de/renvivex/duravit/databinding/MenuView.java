/*
 * Abstract menu binding that keeps the StepListener field for its subclasses. Storing the listener
 * and scheduling a rebind is left to the concrete setStepListener.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.StepListener;

/**
 * Base for the drawer menu (view_menu). Its rows report to the StepListener held in
 * mStepListener.
 */
public abstract class MenuView extends ViewDataBinding {
    protected StepListener mStepListener;

    protected MenuView(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setStepListener(StepListener stepListener);
}
