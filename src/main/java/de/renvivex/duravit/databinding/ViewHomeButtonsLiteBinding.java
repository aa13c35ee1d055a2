/*
 * Concrete binding for the home buttons. The constructor maps six views into HomeBaseBinding and
 * creates one IndexClickListener per clickable view. It then sets the full-rebind bit, so the
 * first executeBindings attaches those listeners. Each click returns through onItemClick with its
 * source id, which selects the HomeViewModel action. The dirty flags are guarded by the instance
 * lock because setters and invalidateAll may change them while a bind takes and clears them.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.click.IndexClickListener;
import de.renvivex.duravit.component.AnimatedButton;
import de.renvivex.duravit.home.HomeViewModel;

/**
 * Binds the reduced home button set (view_home_buttons_lite; no layout includes it). Slot 0 is the
 * root; slots 1 to 4 are the buttons with ids btn_rear_wash, btn_lady_wash, btn_flush_full and
 * btn_lid, slot 5 the stop image with id btn_stop. Each click goes to the matching
 * HomeViewModel action. Bit 0x1 marks a new view model and 0x2 a full rebind.
 */
public class ViewHomeButtonsLiteBinding extends HomeBaseBinding implements IndexClickListener.OnItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_rear_wash, 1);
        sViewsWithIds.put(R.id.btn_lady_wash, 2);
        sViewsWithIds.put(R.id.btn_flush_full, 3);
        sViewsWithIds.put(R.id.btn_lid, 4);
        sViewsWithIds.put(R.id.btn_stop, 5);
    }

    private final View rootLayout;
    /**
     * One listener per slot: index i carries source id i + 1. They are created once and reused on
     * every full rebind.
     */
    private final View.OnClickListener[] listeners = new View.OnClickListener[5];
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public ViewHomeButtonsLiteBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root, four buttons and the stop image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ViewHomeButtonsLiteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 must be AnimatedButton views and slot 5 an ImageView, or these casts throw
        // ClassCastException.
        super(bindingComponent, root, 0, (AnimatedButton) bindings[1], (AnimatedButton) bindings[2], (AnimatedButton) bindings[3], (AnimatedButton) bindings[4], (ImageView) bindings[5]);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source ids 1 to 5 follow the slots: rear wash, lady wash, flush full, lid, stop.
        for (int i = 0; i < 5; i++) {
            this.listeners[i] = new IndexClickListener(this, i + 1);
        }
        invalidateAll();
    }

    /**
     * A click while no view model is set does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read once, so the null check and the call use the same model.
        HomeViewModel viewModel = this.mViewModel;
        if (viewModel == null) {
            return;
        }
        // For example, a tap on btn_lid comes from listeners[3] with source id 4 and calls
        // onLidClicked. Ids outside 1 to 5 fall to default and do nothing.
        switch (sourceId) {
            case 1:
                viewModel.onRearWashClicked();
                break;
            case 2:
                viewModel.onLadyWashClicked();
                break;
            case 3:
                viewModel.onFlushFullClicked();
                break;
            case 4:
                viewModel.onLidClicked();
                break;
            case 5:
                viewModel.onStopClicked();
                break;
            default:
        }
    }

    public void setViewModel(HomeViewModel viewModel) {
        // The model is stored before the flags change, so a click right after this call already
        // reaches it.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // 6 is the viewModel variable id, the one setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change is ever handled.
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
        // The listeners read mViewModel at click time, so only a full rebind attaches them.
        if ((dirtyFlags & 2L) != 0L) {
            // listeners[0] to [3] go to the four buttons in slot order, and listeners[4] goes to
            // the stop image.
            this.buttonFirst.setOnClickListener(this.listeners[0]);
            this.buttonSecond.setOnClickListener(this.listeners[1]);
            this.buttonThird.setOnClickListener(this.listeners[2]);
            this.buttonFourth.setOnClickListener(this.listeners[3]);
            this.imageView.setOnClickListener(this.listeners[4]);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll, or after setViewModel, until
            // executeBindings clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, because a full rebind covers the view model bit.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
