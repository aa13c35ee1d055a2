/*
 * Shows an AdviceDataItem's title and subtitle in a list row. inflate builds the row. setItem, or
 * setVariable with id 3, stores the item, sets a dirty bit and requests a rebind. executeBindings
 * reads and clears the bits under the lock and writes both texts. The item is read once per pass
 * and not observed, so a changed title appears only after another setItem or invalidateAll.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renvivex.duravit.R;
import de.renvivex.duravit.care.advice.AdviceDataItem;

/**
 * Binds one advice row (item_cleaning_advice) to an AdviceDataItem. Slot 0 is the root; slots 1
 * and 2 (tags binding_1, binding_2) are the title and subtitle TextViews. Bit 0x1 marks a new
 * item and bit 0x2 a full rebind.
 */
public class ItemCleaningAdviceBinding extends AdviceItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final View rootView;
    private final TextView titleText;
    private final TextView subtitleText;
    /**
     * Written by setItem and read once per pass in executeBindings; it is not observed for
     * changes.
     */
    private AdviceDataItem mItem;
    private long mDirtyFlags = -1L;

    public ItemCleaningAdviceBinding(DataBindingComponent bindingComponent, View root) {
        // 3 mapped views: the root at index 0 and the two texts at indices 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCleaningAdviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. The same two TextViews go to the
        // superclass and are also kept in this class's own fields, which executeBindings writes
        // to.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Ends by setting the full-rebind bit, so the first pass writes both texts even before an
        // item is set.
        invalidateAll();
    }

    /**
     * Inflated with no parent and not attached; the RecyclerView adds the root.
     */
    public static ItemCleaningAdviceBinding inflate(LayoutInflater inflater) {
        // inflateInternal builds the binding for item_cleaning_advice with the default binding
        // component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_cleaning_advice, null, false, DataBindingUtil.getDefaultComponent());
    }

    public void setItem(AdviceDataItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // 3 is the item variable id, the one setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((AdviceDataItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AdviceDataItem item = this.mItem;
        // Mask 3 covers a new item (0x1) and invalidateAll (0x2), and both texts are always
        // written together. A null item passes null to both.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, item != null ? item.getTitle() : null);
            TextViewBindingAdapter.setText(this.subtitleText, item != null ? item.getSubtitle() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1, so the first pass sees 0x2 and writes both texts from
            // whatever item is set, or null if none.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
