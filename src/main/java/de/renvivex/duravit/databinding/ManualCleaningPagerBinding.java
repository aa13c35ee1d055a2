/*
 * Declares the binding type for the manual-cleaning screen. It exposes the ViewPager as a public
 * view and holds a nullable ManualCleaningViewModel for subclasses, and it declares no setter or
 * inflate method.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.renvivex.duravit.care.manual.ManualCleaningViewModel;

@SuppressWarnings("unchecked")
public abstract class ManualCleaningPagerBinding extends ViewDataBinding {

	// views
	@NonNull public final ViewPager pager;
	// variables
	@Nullable protected ManualCleaningViewModel viewModel;

	protected ManualCleaningPagerBinding(final Object bindingComponent, final View root, final int localFieldCount
			, final ViewPager pager
	) {
		super(bindingComponent, root, localFieldCount);
		this.pager = pager;
	}
}
