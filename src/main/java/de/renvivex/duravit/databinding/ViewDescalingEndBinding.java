/*
 * Declares the binding type for the descaling-end view, holding a nullable Boolean state that a
 * concrete subclass applies through setState. The inflate methods take a parent and an
 * attachToParent flag, so callers choose whether the root is added to the parent during inflation.
 * The non-deprecated form supplies the default binding component.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

@SuppressWarnings("unchecked")
public abstract class ViewDescalingEndBinding extends ViewDataBinding {

	// variables
	@Nullable protected Boolean state;

	protected ViewDescalingEndBinding(final Object bindingComponent, final View root, final int localFieldCount
	) {
		super(bindingComponent, root, localFieldCount);
	}

	@Nullable
	@Deprecated @SuppressWarnings("deprecation")
	public static ViewDescalingEndBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent, @Nullable final Object bindingComponent) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.view_descaling_end, parent, attachToParent, bindingComponent);
	}

	@NonNull
	public static ViewDescalingEndBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	public abstract void setState(@Nullable final Boolean state);
}
