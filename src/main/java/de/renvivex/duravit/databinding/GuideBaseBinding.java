/*
 * Base for the guide screen binding. It holds the bindable GuideViewModel that the subclass reads
 * during rebinds, and it exposes the container LinearLayout as root.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.guide.GuideViewModel;

public abstract class GuideBaseBinding extends ViewDataBinding {

    // model variable
    @Bindable
    protected GuideViewModel viewModel;

    // views
    @NonNull
    public final LinearLayout root;


    protected GuideBaseBinding(Object bindingComponent, @NonNull View root,
                               int localFieldCount, @NonNull LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        // The public root field takes the container argument, not the View that is passed to the
        // superclass.
        this.root = container;
    }
}
