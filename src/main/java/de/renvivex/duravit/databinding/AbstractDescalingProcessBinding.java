/*
 * Base binding for the descaling progress layout. It exposes the cancel button, minute text and
 * progress bar, and offers static inflate helpers that build the concrete binding from
 * R.layout.view_descaling_process. The three-argument inflate calls the deprecated four-argument
 * one with the default binding component. Callers then supply the model through the abstract
 * setViewModel.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.care.descale.DescalingViewModel;

public abstract class AbstractDescalingProcessBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final TextView minuteText;
    public final ProgressBar progressBar;
    protected DescalingViewModel mViewModel;

    protected AbstractDescalingProcessBinding(Object bindingComponent, View root, int localFieldCount, Button cancelButton, TextView minuteText, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.minuteText = minuteText;
        this.progressBar = progressBar;
    }

    /**
     * Follows LayoutInflater semantics: the layout root is added to parent only when
     * attachToParent is true.
     */
    public static AbstractDescalingProcessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractDescalingProcessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // The cast depends on inflateInternal creating the binding class that data binding maps to
        // this layout resource.
        return (AbstractDescalingProcessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_descaling_process, parent, attachToParent, bindingComponent);
    }

    /**
     * DescalingProcessBindingImpl stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(DescalingViewModel viewModel);
}
