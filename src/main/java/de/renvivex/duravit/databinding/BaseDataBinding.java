/*
 * An abstract binding base that exposes the more button and the interval list as public final
 * fields. They are set once from the subclass constructor, so holders of the binding can reach
 * both views without looking them up.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the days picker (component_days_picker): the list of intervals and the "more" button
 * below it.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    public final TextView btnMore;
    public final RecyclerView container;

    protected BaseDataBinding(Object bindingComponent, View root, int localFieldCount, TextView btnMore, RecyclerView container) {
        super(bindingComponent, root, localFieldCount);
        this.btnMore = btnMore;
        this.container = container;
    }
}
