/*
 * Binds a QuickGuideDataItem onto the quick-guide dialog. The item's image goes into the icon
 * view, which is shown or hidden depending on whether that image is null, and its title and
 * description fill two text views. setViewModel and invalidateAll only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and pushes
 * the values to the views. The dismiss button is located by id only and is never bound.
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

import de.renvivex.duravit.R;
import de.renvivex.duravit.guide.quick.QuickGuideDataItem;

@SuppressWarnings("unchecked")
public class DialogQuickGuideBindingImpl extends DialogQuickGuideBinding {

	@Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// The dismiss button has an id rather than a binding tag, so it is mapped to slot 4 of the
		// five-slot bindings array that the constructor reads.
		sViewsWithIds.put(R.id.dismiss_button, 4);
	}
	// views
	@NonNull private final ImageView iconImage;
	@NonNull private final TextView titleText;
	@NonNull private final TextView messageText;
	@NonNull private final LinearLayout rootLayout;

	public DialogQuickGuideBindingImpl(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private DialogQuickGuideBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (ImageView) bindings[4]
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.iconImage = (ImageView) bindings[1];
		this.iconImage.setTag(null);
		this.titleText = (TextView) bindings[2];
		this.titleText.setTag(null);
		this.messageText = (TextView) bindings[3];
		this.messageText.setTag(null);
		setRootTag(root);
		// Replaces the all-ones initial flags with the invalidate-all bit 0x2, so the first
		// executeBindings pass writes every view even before a view model is set.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No observable fields are registered (local field count 0), so no field change ever marks
		// this binding dirty.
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
		final QuickGuideDataItem viewModel = this.viewModel;
		boolean viewModelImageNotNull = false;
		Drawable viewModelImage = null;
		String viewModelTitle = null;
		String viewModelDescription = null;

		// 0x3 covers a new view model (0x1) and invalidateAll (0x2). With a null view model all
		// three values stay null, so the image is cleared, toVisibility receives false, and both
		// texts are set to null.
		if ((dirtyFlags & 0x3L) != 0) {
			if (viewModel != null) {
				viewModelImage = viewModel.getImage();
				viewModelTitle = viewModel.getTitle();
				viewModelDescription = viewModel.getDescription();
			}
			viewModelImageNotNull = viewModelImage != null;

			androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelImage);
			this.iconImage.setVisibility(app.util.VisibilityUtils.toVisibility(viewModelImageNotNull));
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelDescription);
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
