/*
 * Binds the title-text layout, whose root is a single TextView handed to MenuItemBinding and
 * reached there as title. No view depends on a variable, so executeBindings only clears the dirty
 * flags, and the binding keeps no state beyond them.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class TitleTextBinding extends MenuItemBinding {

	@Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}

	public TitleTextBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}

	private TitleTextBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (TextView) bindings[0]
		);
		// The root TextView's tag is cleared once mapBindings has located the view.
		this.title.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void executeBindings() {
		synchronized(this) {
			// There are no expressions to evaluate, so the pass only marks the binding as up to
			// date, after which hasPendingBindings returns false.
			mDirtyFlags = 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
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
		// Returns true for every id without storing anything.
		return variableSet;
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
		flag 0 (0x1L): null
	flag mapping end*/
}
