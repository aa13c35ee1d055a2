/*
 * Declares the binding type for the quick-guide dialog layout. It exposes the dismiss button as a
 * public view and holds a nullable QuickGuideDataItem, which a concrete subclass renders through
 * setViewModel.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.guide.quick.QuickGuideDataItem;

@SuppressWarnings("unchecked")
public abstract class DialogQuickGuideBinding extends ViewDataBinding {

	// views
	@NonNull public final ImageView dismissButton;
	// variables
	@Nullable protected QuickGuideDataItem viewModel;

	protected DialogQuickGuideBinding(final Object bindingComponent, final View root, final int localFieldCount
			, final ImageView dismissButton
	) {
		super(bindingComponent, root, localFieldCount);
		this.dismissButton = dismissButton;
	}

	@Nullable
	@Deprecated @SuppressWarnings("deprecation")
	public static DialogQuickGuideBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
		// Inflates with no parent and with attachToParent false, so the caller must add the
		// returned root view to a dialog or container itself.
		return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_quick_guide, null, false, bindingComponent);
	}

	@NonNull
	public static DialogQuickGuideBinding inflate(@NonNull final LayoutInflater inflater) {
		// Supplies DataBindingUtil's default binding component, so callers do not have to pass
		// one.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public abstract void setViewModel(@Nullable final QuickGuideDataItem viewModel);
}
