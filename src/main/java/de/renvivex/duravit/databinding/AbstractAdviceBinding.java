/*
 * Base binding for a layout that exposes one RecyclerView as adviceList and keeps an
 * AdviceViewModel in a protected field for a subclass to set and read.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.care.advice.AdviceViewModel;

public abstract class AbstractAdviceBinding extends ViewDataBinding {
    public final RecyclerView adviceList;
    protected AdviceViewModel mViewModel;

    /**
     * Stores the list view that the subclass constructor takes from its mapped view array.
     */
    protected AbstractAdviceBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView adviceList) {
        super(bindingComponent, root, localFieldCount);
        this.adviceList = adviceList;
    }
}
