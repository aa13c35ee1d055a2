/*
 * An abstract binding base that keeps five of the eleven views it receives as public final fields,
 * plus a protected view model that subclasses set through setViewModel.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.care.descale.DescalingViewModel;
import de.renvivex.duravit.component.SettingBar;

/**
 * Base class for the descaling intro binding; subclasses pass views by position and bind a
 * DescalingViewModel.
 */
public abstract class DescalingIntroBinding extends ViewDataBinding {
    /**
     * This is the first LinearLayout argument, not linearLayout2.
     */
    public final LinearLayout contentLayout;
    public final Button actionButton;
    public final TextView subtitleText;
    public final TextView titleText;
    public final SettingBar settingBar;

    protected DescalingViewModel viewModel;

    /**
     * titleText takes the first TextView and subtitleText the second. actionButton and settingBar
     * take the Button and the last argument.
     */
    protected DescalingIntroBinding(Object obj, View view, int i, TextView textView, LinearLayout linearLayout, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, Button button, LinearLayout linearLayout2, SettingBar settingBar) {
        // textView3 to textView7 and linearLayout2 are not kept, so they can only be reached
        // through the root view.
        super(obj, view, i);
        titleText = textView;
        contentLayout = linearLayout;
        subtitleText = textView2;
        actionButton = button;
        this.settingBar = settingBar;
    }

    public abstract void setViewModel(DescalingViewModel viewModel);
}
