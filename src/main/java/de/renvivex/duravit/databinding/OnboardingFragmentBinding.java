/*
 * Abstract binding for the onboarding fragment layout; it exposes the right arrow, dismiss button,
 * page indicator and view pager as public fields set once in the constructor. Its static helpers
 * inflate R.layout.fragment_onboarding through inflateInternal and cast the result, using the
 * default component when none is given.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import de.renvivex.duravit.R;

public abstract class OnboardingFragmentBinding extends ViewDataBinding {

    public final ImageView arrowRight;
    public final ImageView dismissButton;
    public final PageIndicatorView pageIndicator;
    public final ViewPager viewPager;

    /**
     * The views arrive in the order arrow, dismiss button, indicator, pager, which
     * OnboardingBinding fills from mapped slots 3, 4, 2 and 1.
     */
    protected OnboardingFragmentBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, PageIndicatorView pageIndicatorView, ViewPager viewPager2) {
        super(obj, view, i);
        arrowRight = imageView;
        dismissButton = imageView2;
        pageIndicator = pageIndicatorView;
        viewPager = viewPager2;
    }

    public static OnboardingFragmentBinding inflateLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateLayoutWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnboardingFragmentBinding inflateLayoutWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (OnboardingFragmentBinding) inflateInternal(layoutInflater, R.layout.fragment_onboarding, viewGroup, z, obj);
    }
}
