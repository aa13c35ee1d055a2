/*
 * An abstract binding base that keeps the code and description text views as public final fields.
 * They are assigned once from the subclass constructor, so holders of the binding can set the
 * row's texts directly.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for an error list row (item_error): the error code and its description.
 */
public abstract class ErrorItemBaseBinding extends ViewDataBinding {
    public final TextView errorItemCode;
    public final TextView errorItemDescr;

    protected ErrorItemBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView errorItemCode, TextView errorItemDescr) {
        super(bindingComponent, root, localFieldCount);
        this.errorItemCode = errorItemCode;
        this.errorItemDescr = errorItemDescr;
    }
}
