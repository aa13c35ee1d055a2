/*
 * Binding for the item_menu layout that exposes its title TextView. The static inflate methods
 * create it through the data binding runtime.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

public abstract class MenuItemBinding extends ViewDataBinding {

    // view bindings
    @NonNull
    public final TextView title;


    protected MenuItemBinding(Object bindingComponent, @NonNull View root,
                              int localFieldCount, @NonNull TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }

    @NonNull
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent set through DataBindingUtil, which is null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if R.layout.item_menu maps to a MenuItemBinding subclass. With
        // attachToRoot true, the inflated view is added to root.
        return (MenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_menu, root, attachToRoot, bindingComponent);
    }
}
