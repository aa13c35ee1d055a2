/*
 * Binds a HomeViewModel onto the home screen layout. The layout contains two included child
 * bindings, the buttons layout and the wash-options layout, plus two image views filled from the
 * view model's settings. Changes arrive in three ways: setViewModel, a change reported by either
 * child binding, or a new value in the view model's labelText LiveData. Each of these sets its own
 * bit in mDirtyFlags. executeBindings reads those bits to decide which views to refresh, hands the
 * view model to both children, and then runs the children's pending bindings. The lifecycle owner
 * is forwarded to both children, so their LiveData observation follows the same lifecycle.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.renvivex.duravit.R;
import de.renvivex.duravit.ble.DeviceData.ImageSet;
import de.renvivex.duravit.home.HomeViewModel;

@SuppressWarnings("unchecked")
public class HomeFragmentBinding extends HomeBinding {

	@Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(6);
		// Include slot 0 places the buttons layout at bindings index 5, and slot 1 places the
		// wash-options layout at index 4. The constructor casts those two indices to the child
		// binding types.
		sIncludes.setIncludes(0, new String[] {"view_home_buttons_full"}, new int[] {5}, new int[] {R.layout.view_home_buttons_full});
		sIncludes.setIncludes(1, new String[] {"view_wash_options"}, new int[] {4}, new int[] {R.layout.view_wash_options});
		sViewsWithIds = null;
	}
	// views
	@NonNull private final FrameLayout contentFrame;
	@NonNull private final ImageView iconImage;
	@NonNull private final ImageView statusImage;
	@NonNull private final LinearLayout rootLayout;

	public HomeFragmentBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private HomeFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, Object[] bindings) {
		// Three local fields are observed: 0 and 1 for the two child bindings and 2 for the
		// labelText LiveData, matching the cases in onFieldChange.
		super(bindingComponent, root, 3
				, (HomeButtonsBinding) bindings[5]
				, (HomeSettingsBinding) bindings[4]
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.contentFrame = (FrameLayout) bindings[1];
		this.contentFrame.setTag(null);
		this.iconImage = (ImageView) bindings[2];
		this.iconImage.setTag(null);
		this.statusImage = (ImageView) bindings[3];
		this.statusImage.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeIncludeButtons((HomeButtonsBinding) object, fieldId);
			case 1 :
				return onChangeIncludeWashOptions((HomeSettingsBinding) object, fieldId);
			case 2 :
				return onChangeViewModelLabelText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeIncludeButtons(final HomeButtonsBinding includeButtons, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeIncludeWashOptions(final HomeSettingsBinding includeWashOptions, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelLabelText(final androidx.lifecycle.MutableLiveData<String> viewModelLabelText, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		final HomeViewModel viewModel = mViewModel;
		int viewModelSettingsUiBgHome = 0;
		boolean viewModelTextNull = false;
		int viewModelSettingsUiBgHomeBlur = 0;

		// 0x1c is labelText (0x4), viewModel (0x8) and invalidateAll (0x10), and 0x18 is the same
		// without labelText. After setViewModel (0x8), both the settings images and the label are
		// re-read. A labelText change alone (0x4) re-reads only the label and leaves the images
		// and the child view models untouched. Child-only bits (0x1, 0x2) match neither mask.
		if ((dirtyFlags & 0x1cL) != 0) {
			if ((dirtyFlags & 0x18L) != 0) {
				final ImageSet viewModelSettings = viewModel != null ? viewModel.getSettings() : null;

				if (viewModelSettings != null) {
					viewModelSettingsUiBgHome = viewModelSettings.getBgHome();
					viewModelSettingsUiBgHomeBlur = viewModelSettings.getBgHomeBlur();
				}
			}

			final LiveData<String> viewModelLabelText = viewModel != null ? viewModel.getLabelText() : null;
			// Observes the current labelText LiveData as local field 2, so later values set bit
			// 0x4 through onChangeViewModelLabelText. The LiveData of a newly set view model takes
			// over the same slot.
			updateLiveDataRegistration(2, viewModelLabelText);

			final String viewModelLabelTextValue = viewModelLabelText != null ? viewModelLabelText.getValue() : null;
			viewModelTextNull = viewModelLabelTextValue == null;
		}
		if ((dirtyFlags & 0x18L) != 0) {
			this.topBar.setViewModel(viewModel);
			// When the view model or its settings is null, both resource ids stay 0 and are still
			// passed to setImageRes.
			de.renvivex.duravit.adapters.ViewExtensionsKt.setImageRes(this.iconImage, viewModelSettingsUiBgHomeBlur);
			de.renvivex.duravit.adapters.ViewExtensionsKt.setImageRes(this.statusImage, viewModelSettingsUiBgHome);
			this.bottomBar.setHomeViewModel(viewModel);
		}
		if ((dirtyFlags & 0x1cL) != 0) {
			// The status image's visibility follows whether the label value is null, not whether
			// any image was set.
			this.statusImage.setVisibility(app.util.VisibilityUtils.toVisibility(viewModelTextNull));
		}
		// Runs any pending bindings of both children on every pass, after they have received the
		// view model above.
		ViewDataBinding.executeBindingsOn(this.bottomBar);
		ViewDataBinding.executeBindingsOn(this.topBar);
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x10L;
		}
		this.bottomBar.invalidateAll();
		this.topBar.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (this.bottomBar.hasPendingBindings()) {
			return true;
		}
		if (this.topBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, @Nullable final Object variable)  {
		boolean variableSet = true;
		if (6 == variableId) {
			setViewModel((HomeViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable final HomeViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}
	@Override
	public void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Passes the same owner to both children, so LiveData used inside the included layouts is
		// observed with this binding's lifecycle.
		this.bottomBar.setLifecycleOwner(lifecycleOwner);
		this.topBar.setLifecycleOwner(lifecycleOwner);
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
		flag 0 (0x1L): bottomBar
		flag 1 (0x2L): topBar
		flag 2 (0x4L): viewModel.labelText
		flag 3 (0x8L): viewModel
		flag 4 (0x10L): null
	flag mapping end*/
}
