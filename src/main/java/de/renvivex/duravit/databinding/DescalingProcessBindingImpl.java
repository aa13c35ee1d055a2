/*
 * Binds the descaling progress view to a DescalingViewModel. The progress bar takes its maximum
 * and position from the model's total and remaining seconds, and the cancel button reports clicks
 * to the model. No LiveData is observed, because the local field count is zero. The bar therefore
 * changes only when setViewModel (bit 1) or invalidateAll (bit 2) marks the binding dirty and the
 * next executeBindings pass reads the numbers again.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.care.descale.DescalingViewModel;
import de.renvivex.duravit.click.IndexClickListener;

public class DescalingProcessBindingImpl extends AbstractDescalingProcessBinding implements IndexClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // minute_view at index 4 becomes minuteText. The tagged text view at index 2 is a separate
        // view held in mInactiveText.
        sViewsWithIds.put(R.id.minute_view, 4);
    }

    private final FrameLayout mFrame;
    private final TextView mInactiveText;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public DescalingProcessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped: the frame at 0, the progress bar at 1, the inactive text at 2,
        // the cancel button at 3, and minute_view at 4, found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DescalingProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button)bindings[3], (TextView)bindings[4], (ProgressBar)bindings[1]);
        this.cancelButton.setTag((Object)null);
        this.mFrame = (FrameLayout)bindings[0];
        this.mFrame.setTag((Object)null);
        this.mInactiveText = (TextView)bindings[2];
        this.mInactiveText.setTag((Object)null);
        this.progressBar.setTag((Object)null);
        this.setRootTag(root);
        // Source id 1. onItemClick ignores the id because this is the only callback.
        this.mCallback = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The model is read at click time. If none is set, the cancel press is dropped.
        DescalingViewModel model = this.mViewModel;
        boolean hasModel;
        if (model != null) {
            hasModel = true;
        } else {
            hasModel = false;
        }

        if (hasModel) {
            model.onCancelClicked();
        }

    }

    @Override
    public void setViewModel(DescalingViewModel viewModel) {
        // Bit 1 makes the next pass read the seconds from the new model.
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (6 == variableId) {
            this.setViewModel((DescalingViewModel)value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers no observable slots.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DescalingViewModel model = this.mViewModel;
        // Mask 3 is non-zero for a new model or a full rebind. For example, after invalidateAll, 2
        // & 3 = 2.
        long modelFlags = dirtyFlags & 3L;
        int totalSeconds = 0;
        int remainingSeconds = 0;
        // With a null model both values stay 0, so the bar gets max 0 and progress 0.
        if (modelFlags != 0L && model != null) {
            totalSeconds = model.getTotalSeconds();
            remainingSeconds = model.getRemainingSeconds();
        }

        // Full rebind only: the cancel listener and the inactive-products text from resources are
        // set once.
        if ((dirtyFlags & 2L) != 0L) {
            this.cancelButton.setOnClickListener(this.mCallback);
            TextView inactiveText = this.mInactiveText;
            ViewExtensionsKt.setBrandedText(inactiveText, inactiveText.getResources().getString(R.string.care_descaling_products_inactive));
        }

        if (modelFlags != 0L) {
            // Max is set first because ProgressBar clamps progress to its current range. For
            // example, a total of 600 and remaining of 150 puts the bar at 150 of 600, a quarter
            // full.
            this.progressBar.setMax(totalSeconds);
            this.progressBar.setProgress(remainingSeconds);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with 2. Mask 3 includes 2, so the next pass also refreshes the
            // bar.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }
}
