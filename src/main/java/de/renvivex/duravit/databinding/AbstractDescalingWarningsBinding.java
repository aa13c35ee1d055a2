/*
 * Base binding for the descaling warnings layout. It exposes two buttons and offers static inflate
 * helpers that build the concrete binding from R.layout.view_descaling_warnings_fplus. The short
 * inflate overload calls the deprecated one with the default binding component, and the model
 * arrives later through the abstract setViewModel.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.care.descale.DescalingViewModel;

public abstract class AbstractDescalingWarningsBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    protected DescalingViewModel mViewModel;

    protected AbstractDescalingWarningsBinding(Object bindingComponent, View root, int localFieldCount, Button firstButton, Button secondButton) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /**
     * Attaches the inflated root to parent only when attachToParent is true, as LayoutInflater
     * does.
     */
    public static AbstractDescalingWarningsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractDescalingWarningsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // The cast depends on inflateInternal creating the binding class that data binding maps to
        // this layout resource.
        return (AbstractDescalingWarningsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_descaling_warnings_fplus, parent, attachToParent, bindingComponent);
    }

    public abstract void setViewModel(DescalingViewModel viewModel);
}
