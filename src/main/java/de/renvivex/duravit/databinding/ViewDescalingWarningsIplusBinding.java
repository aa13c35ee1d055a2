/*
 * Binding for the I+ warnings page that reuses the F+ binding entirely. Only inflate differs: it
 * names the I+ layout, so the same slot mapping, listeners and click handling apply.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

/**
 * Binds the I+ descaling warnings page (view_descaling_warnings_iplus), which has the same views
 * and slots as the F+ page.
 */
public class ViewDescalingWarningsIplusBinding extends ViewDescalingWarningsFplusBinding {

    public ViewDescalingWarningsIplusBinding(DataBindingComponent bindingComponent, View root) {
        // All slot mapping and listener setup run in the F+ constructor.
        super(bindingComponent, root);
    }

    public static ViewDescalingWarningsIplusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs the binding registered for view_descaling_warnings_iplus to be this
        // class.
        return (ViewDescalingWarningsIplusBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_descaling_warnings_iplus, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
