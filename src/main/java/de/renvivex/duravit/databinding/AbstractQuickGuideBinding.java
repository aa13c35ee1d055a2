/*
 * Base binding for a layout that exposes one RecyclerView as guideList and keeps a
 * QuickGuideViewModel in a protected field for a subclass.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.guide.quick.QuickGuideViewModel;

public abstract class AbstractQuickGuideBinding extends ViewDataBinding {
    public final RecyclerView guideList;
    protected QuickGuideViewModel mViewModel;

    /**
     * Stores the list view that the subclass constructor takes from its mapped view array.
     */
    protected AbstractQuickGuideBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView guideList) {
        super(bindingComponent, root, localFieldCount);
        this.guideList = guideList;
    }
}
