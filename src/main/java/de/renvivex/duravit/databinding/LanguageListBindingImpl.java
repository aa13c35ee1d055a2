/*
 * Binds a LanguageViewModel onto the language list by setting the RecyclerView's background from
 * the view model's ImageSet settings. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2,
 * and either bit makes executeBindings refresh the background. No other view in the layout is
 * bound.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.ble.DeviceData.ImageSet;
import de.renvivex.duravit.language.LanguageViewModel;

@SuppressWarnings("unchecked")
public class LanguageListBindingImpl extends LanguageListBinding {

	@Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}

	public LanguageListBindingImpl(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		// Only one slot is used, because the RecyclerView is the layout's root and is taken from
		// index 0.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}

	private LanguageListBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (RecyclerView) bindings[0]
		);
		this.recyclerView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No local fields are observed, so no field change ever marks this binding dirty.
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// The flags are taken and cleared under the lock, so a setViewModel arriving during
			// this pass stays pending for the next one.
			mDirtyFlags = 0;
		}
		final BaseViewModel viewModel = this.viewModel;
		int viewModelSettingsUiBgFullScreenBlur = 0;
		final ImageSet viewModelSettings;

		if ((dirtyFlags & 0x3L) != 0) {
			if (viewModel != null) {
				viewModelSettings = viewModel.getSettings();
			} else {
				viewModelSettings = null;
			}

			// When either the view model or its settings is null, the resource id stays 0, and
			// that 0 is still passed to setBackgroundRes.
			if (viewModelSettings != null) {
				viewModelSettingsUiBgFullScreenBlur = viewModelSettings.getBgFullScreenBlur();
			}

			de.renvivex.duravit.adapters.ViewExtensionsKt.setBackgroundRes(this.recyclerView, viewModelSettingsUiBgFullScreenBlur);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, @Nullable final Object variable)  {
		boolean variableSet = true;
		// Ids other than 6 are reported as not set and leave the view model unchanged.
		if (6 == variableId) {
			setViewModel((LanguageViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable final LanguageViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Bit 0x1 is already set when the rebind is requested, so the scheduled executeBindings
		// sees the new view model.
		notifyPropertyChanged(6);
		super.requestRebind();
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
		flag 0 (0x1L): viewModel
		flag 1 (0x2L): null
	flag mapping end*/
}
