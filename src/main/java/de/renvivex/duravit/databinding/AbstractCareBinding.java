/*
 * Base binding for the care menu layout. It exposes five text views as public fields and keeps the
 * CareViewModel in a protected field, which CareBindingImpl assigns in setViewModel and reads both
 * when binding and when clicked.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.care.CareViewModel;

public abstract class AbstractCareBinding extends ViewDataBinding {
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthView;
    public final TextView fifthView;
    protected CareViewModel mViewModel;

    /**
     * The subclass passes the views in a fixed order, and each one goes to the field in the same
     * position. Root and localFieldCount go to ViewDataBinding unchanged.
     */
    protected AbstractCareBinding(Object bindingComponent, View root, int localFieldCount, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthView, TextView fifthView) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }
}
