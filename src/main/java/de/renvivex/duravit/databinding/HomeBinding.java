/*
 * Base binding for the home screen. It holds two nested bindings, a button top bar and a settings
 * bottom bar, plus the bindable HomeViewModel that subclasses read.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.home.HomeViewModel;

public abstract class HomeBinding extends ViewDataBinding {

    // view bindings
    @NonNull
    public final HomeButtonsBinding topBar;
    @NonNull
    public final HomeSettingsBinding bottomBar;

    // model variable
    @Bindable
    protected HomeViewModel mViewModel;


    protected HomeBinding(Object bindingComponent, @NonNull View root,
                          int localFieldCount, @NonNull HomeButtonsBinding topBar,
                          @NonNull HomeSettingsBinding bottomBar) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        // Registers each nested binding with this one, so that its rebind requests go through this
        // binding.
        setContainedBinding(this.topBar);
        this.bottomBar = bottomBar;
        setContainedBinding(this.bottomBar);
    }
}
