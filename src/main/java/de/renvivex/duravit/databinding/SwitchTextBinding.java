/*
 * Base binding for a row made of a switch and its title text, exposing both views for callers to
 * set and listen to.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchTextBinding extends ViewDataBinding {
    public final Switch toggle;
    public final TextView titleText;

    protected SwitchTextBinding(Object bindingComponent, View root, int localFieldCount, Switch toggle, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.toggle = toggle;
        this.titleText = titleText;
    }
}
