/*
 * Concrete binding for the drawer menu. Five row views are collected into rows, each paired with
 * an IndexClickListener carrying source ids 1 to 5. The listeners are attached on the first full
 * rebind after construction. A tap returns through onItemClick, which forwards to the StepListener
 * set through setStepListener or setVariable. The dirty flags are guarded by the instance lock.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.StepListener;
import de.renvivex.duravit.click.IndexClickListener;

/**
 * Binds the drawer menu. Slot 0 is the root; slots 1 to 5 are the rows for language, care,
 * settings, home and guide, found by their tags binding_1 to binding_5. A row click calls the
 * matching StepListener method, onLanguageSelected to onGuideSelected. Bit 0x1 marks a new listener and 0x2 a full
 * rebind.
 */
public class ViewMenuBinding extends MenuView implements IndexClickListener.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so no view is mapped by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final View rootView;
    private final View[] rows = new View[5];
    private final View.OnClickListener[] rowListeners = new View.OnClickListener[5];
    private long mDirtyFlags = -1L;

    public ViewMenuBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five rows.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ViewMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        for (int i = 0; i < 5; i++) {
            // Slot i + 1 fills rows[i], so rows[0] is the language row and rows[4] the guide row.
            this.rows[i] = (View) bindings[i + 1];
            // Clears the binding tag now that the row is held in rows.
            this.rows[i].setTag(null);
            // Source ids 1 to 5 follow the StepListener methods, onLanguageSelected to onGuideSelected.
            this.rowListeners[i] = new IndexClickListener(this, i + 1);
        }
        setRootTag(root);
        // Sets bit 2 so the first executeBindings attaches the row listeners.
        invalidateAll();
    }

    /**
     * A click while no listener is set does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read once, so the null check and the call use the same listener.
        StepListener listener = this.mStepListener;
        if (listener == null) {
            return;
        }
        // For example, the settings row is rows[2], whose listener carries source id 3, so its tap
        // calls onSettingsSelected. Other ids do nothing.
        switch (sourceId) {
            case 1:
                listener.onLanguageSelected();
                break;
            case 2:
                listener.onCareSelected();
                break;
            case 3:
                listener.onSettingsSelected();
                break;
            case 4:
                listener.onHomeSelected();
                break;
            case 5:
                listener.onGuideSelected();
                break;
            default:
        }
    }

    @Override
    public void setStepListener(StepListener stepListener) {
        this.mStepListener = stepListener;
        synchronized (this) {
            // Bit 1 only marks the change, because executeBindings attaches listeners on bit 2
            // alone.
            this.mDirtyFlags |= 1L;
        }
        // 8 is the stepListener variable id, the one setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the listener unchanged.
        if (8 == variableId) {
            setStepListener((StepListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change is never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing under the lock keeps a flag set during binding for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The listeners read mStepListener at click time, so only a full rebind attaches them.
        if ((dirtyFlags & 2L) != 0L) {
            for (int i = 0; i < 5; i++) {
                // rows[i] gets rowListeners[i], keeping source id i + 1 tied to its row.
                this.rows[i].setOnClickListener(this.rowListeners[i]);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, invalidateAll or setStepListener, until executeBindings
            // clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: a full rebind covers the listener bit.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
