package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.component.AnimatedButton;
import de.renvivex.duravit.home.HomeViewModel;

/**
 * Holds the four buttons and the image of the home layout. The views are fixed at construction,
 * while mViewModel is set and bound by a subclass.
 */
public abstract class HomeBaseBinding extends ViewDataBinding {
    public final AnimatedButton buttonFirst;
    public final AnimatedButton buttonSecond;
    public final AnimatedButton buttonThird;
    public final AnimatedButton buttonFourth;
    public final ImageView imageView;
    
    protected HomeViewModel mViewModel;

    protected HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AnimatedButton buttonFirst
        , AnimatedButton buttonSecond
        , AnimatedButton buttonThird
        , AnimatedButton buttonFourth
        , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.imageView = imageView;
    }

}
