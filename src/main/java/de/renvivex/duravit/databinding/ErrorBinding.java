/*
 * Base binding for an error screen. It exposes the description, title and number texts, an image
 * and a close button as fields for callers to fill and wire up.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorBinding extends ViewDataBinding {
    public final TextView descriptionText;
    public final ImageView imageView;
    public final ImageView closeButton;
    public final TextView numberText;
    public final TextView titleText;

    /**
     * The parameter order differs from the field order, so subclasses must pass views in this
     * parameter order.
     */
    protected ErrorBinding(Object bindingComponent, View root, int localFieldCount, TextView descriptionText, ImageView imageView, TextView numberText, TextView titleText, ImageView closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.imageView = imageView;
        this.numberText = numberText;
        this.titleText = titleText;
        this.closeButton = closeButton;
    }
}
