/*
 * Binds a QuickGuideDataItem onto a list item. The item's image fills an icon view that is shown
 * or hidden by whether the image is non-null, and its title fills a text view. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock before writing the views. No description is shown, unlike in
 * the dialog binding.
 */
package de.renvivex.duravit.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.guide.quick.QuickGuideDataItem;

@SuppressWarnings("unchecked")
public class ItemQuickGuideBindingImpl extends ItemQuickGuideBinding {

	@Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	@NonNull private final ImageView iconImage;
	@NonNull private final TextView titleText;
	@NonNull private final LinearLayout rootLayout;

	public ItemQuickGuideBindingImpl(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		// Three slots are used: the root layout at 0, the icon at 1 and the title at 2. No view is
		// located by id.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private ItemQuickGuideBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, Object[] bindings) {
		super(bindingComponent, root, 0
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.iconImage = (ImageView) bindings[1];
		this.iconImage.setTag(null);
		this.titleText = (TextView) bindings[2];
		this.titleText.setTag(null);
		setRootTag(root);
		// Sets the invalidate-all bit 0x2, so the first pass writes both views even when no view
		// model has been set.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Because the flags are copied and zeroed under the lock, a setViewModel call on another
		// thread during this pass leaves its bit in place for the next pass.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		final QuickGuideDataItem viewModel = this.viewModel;
		boolean viewModelImageNotNull = false;
		Drawable viewModelImage = null;
		String viewModelTitle = null;

		// Runs for a new view model (0x1) or for invalidateAll (0x2). If the item returns a null
		// image, the drawable is cleared and toVisibility receives false.
		if ((dirtyFlags & 0x3L) != 0) {
			if (viewModel != null) {
				viewModelImage = viewModel.getImage();
				viewModelTitle = viewModel.getTitle();
			}
			viewModelImageNotNull = viewModelImage != null;

			androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelImage);
			this.iconImage.setVisibility(app.util.VisibilityUtils.toVisibility(viewModelImageNotNull));
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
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
		// 6 is the module's variable id for viewModel, matching notifyPropertyChanged below. Other ids
		// return false.
		if (6 == variableId) {
			setViewModel((QuickGuideDataItem) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable final QuickGuideDataItem viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			// Bit 0x1 records the new item, and notifyPropertyChanged then tells listeners on this
			// binding that variable 6 changed.
			mDirtyFlags |= 0x1L;
		}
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
