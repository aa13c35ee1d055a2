/*
 * Abstract binding for a layout that holds an ImageView and a Lottie animation view, exposed as
 * public final fields. Subclasses implement setObservable to receive an ObservableBoolean, which
 * they keep in mObservable.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimatedBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LottieAnimationView lottieView;
    
    protected androidx.databinding.ObservableBoolean mObservable;

    protected AnimatedBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , LottieAnimationView lottieView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.lottieView = lottieView;
    }

    public abstract void setObservable(androidx.databinding.ObservableBoolean observable);

}
