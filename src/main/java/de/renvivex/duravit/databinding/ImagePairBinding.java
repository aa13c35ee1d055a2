/*
 * Base binding that exposes two ImageViews and a FrameLayout slider. Subclasses supply these from
 * their own mapped view slots. The slider field is taken from the frame argument, and the backView
 * argument is not stored in any field.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImagePairBinding extends ViewDataBinding {

    // views
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final FrameLayout slider;


    protected ImagePairBinding(Object bindingComponent, @NonNull View root,
                               int localFieldCount, ImageView imageOne, ImageView imageTwo,
                               FrameLayout backView, FrameLayout frame) {
        super(bindingComponent, root, localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.slider = frame;
    }
}
