/*
 * Declares the binding type for one quick-guide list item layout, holding a nullable
 * QuickGuideDataItem that a concrete subclass renders through setViewModel. The static inflate
 * methods create the binding with no parent, so callers attach the root view themselves, and the
 * one-argument form supplies the default binding component.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.guide.quick.QuickGuideDataItem;

@SuppressWarnings("unchecked")
public abstract class ItemQuickGuideBinding extends ViewDataBinding {

	// variables
	@Nullable protected QuickGuideDataItem viewModel;

	protected ItemQuickGuideBinding(final Object bindingComponent, final View root, final int localFieldCount
	) {
		super(bindingComponent, root, localFieldCount);
	}

	@Nullable
	@Deprecated @SuppressWarnings("deprecation")
	public static ItemQuickGuideBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_quickguide, null, false, bindingComponent);
	}

	@NonNull
	public static ItemQuickGuideBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public abstract void setViewModel(@Nullable final QuickGuideDataItem viewModel);
}
