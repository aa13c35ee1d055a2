/*
 * Abstract binding for the item_care_card layout, created through the static inflate methods.
 * CareCardItemBinding extends it and renders the CardModel handed to setViewModel.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.care.card.CardModel;

public abstract class CareCardBinding extends ViewDataBinding {
    protected CardModel mViewModel;

    protected CareCardBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(CardModel viewModel);

    /**
     * Uses the default binding component, if one is set, and delegates to the four-argument
     * overload.
     */
    public static CareCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CareCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal looks up the binding class registered for item_care_card; the cast
        // relies on that class extending CareCardBinding.
        return (CareCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_care_card, root, attachToRoot, bindingComponent);
    }

}
