/*
 * Concrete binding for the warnings page. The constructor maps three views, builds one
 * IndexClickListener per button and sets the full-rebind bit. The first executeBindings attaches
 * those listeners. A click then comes back through onItemClick with its source id, which picks the
 * DescalingViewModel call. The dirty flags are guarded by the instance lock because setViewModel
 * and invalidateAll may set them while a bind takes and clears them.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.care.descale.DescalingViewModel;
import de.renvivex.duravit.click.IndexClickListener;

/**
 * Binds the descaling warnings page (view_descaling_warnings_fplus). Slot 0 is the root; slot 1 is the button with id
 * btn_warning, which goes on to the next step (showStepAfterWarnings), and slot 2 the button with id
 * btn_warning_notice, which opens the notice dialog (showNotice). Bit 0x1 marks a new view model
 * and bit 0x2 a full rebind.
 */
public class ViewDescalingWarningsFplusBinding extends AbstractDescalingWarningsBinding implements IndexClickListener.OnItemClickListener {

    /**
     * There are no included layouts, so mapBindings looks up only the root and the two id-mapped
     * buttons.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_warning, 1);
        sViewsWithIds.put(R.id.btn_warning_notice, 2);
    }

    private final ViewGroup rootLayout;
    private final View.OnClickListener nextListener;
    private final View.OnClickListener noticeListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 2 before the
     * first bind.
     */
    private long mDirtyFlags = -1L;

    public ViewDescalingWarningsFplusBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count mapBindings fills: the root plus two buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewDescalingWarningsFplusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2]);
        this.rootLayout = (ViewGroup) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source id 1 is the next-step button, 2 the notice button.
        this.nextListener = new IndexClickListener(this, 1);
        this.noticeListener = new IndexClickListener(this, 2);
        // Sets bit 2 and requests a rebind, so the listeners are attached on the first
        // executeBindings.
        invalidateAll();
    }

    public static ViewDescalingWarningsFplusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ViewDescalingWarningsFplusBinding) AbstractDescalingWarningsBinding.inflate(inflater, parent, attachToParent);
    }

    /**
     * A click while no view model is set does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read once into a local, so the null check and the call use the same object.
        DescalingViewModel model = this.mViewModel;
        if (model == null) {
            return;
        }
        // For example, a tap on btn_warning arrives with sourceId 1 and calls
        // showStepAfterWarnings. Any id other than 1 or 2 does nothing.
        if (sourceId == 1) {
            model.showStepAfterWarnings();
        } else if (sourceId == 2) {
            model.showNotice();
        }
    }

    @Override
    public void setViewModel(DescalingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 only marks the change. executeBindings acts on bit 2 alone, so a new view
            // model attaches nothing.
            this.mDirtyFlags |= 1L;
        }
        // 6 is the viewModel variable id, the only one setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (6 == variableId) {
            setViewModel((DescalingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0 and no observable is bound, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps a change made during binding for
            // the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The listeners read mViewModel at click time, so only a full rebind attaches them.
        if ((dirtyFlags & 2L) != 0L) {
            this.firstButton.setOnClickListener(this.nextListener);
            this.secondButton.setOnClickListener(this.noticeListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll (2) and after setViewModel (1), until
            // executeBindings clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: a full rebind covers whatever bit 1 marked.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
