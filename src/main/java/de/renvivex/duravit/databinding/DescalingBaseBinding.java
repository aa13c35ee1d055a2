/*
 * Abstract base for the descaling screen binding, holding the included intro binding and the
 * ControlledViewPager as public fields and the DescalingViewModel for subclasses.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.care.descale.DescalingViewModel;
import de.renvivex.duravit.component.ControlledViewPager;

public abstract class DescalingBaseBinding extends ViewDataBinding {
    public final DescalingIntroBinding introLayout;
    
    public final ControlledViewPager viewPager;
    
    protected DescalingViewModel mViewModel;

    protected DescalingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DescalingIntroBinding introLayout
        , ControlledViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.introLayout = introLayout;
        // Registers the intro as a child binding so its changes reach the parent's onFieldChange.
        setContainedBinding(this.introLayout);
        this.viewPager = viewPager;
    }
}
