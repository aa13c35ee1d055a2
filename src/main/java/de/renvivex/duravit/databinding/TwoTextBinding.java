/*
 * Base binding for a layout of two text views, a primary and a secondary, exposed to callers to
 * fill.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;

    protected TwoTextBinding(Object bindingComponent, View root, int localFieldCount, TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
