/*
 * An abstract binding base for a row with two text views. It passes only the root and the
 * observed-slot count on to ViewDataBinding.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AdviceItemBaseBinding extends ViewDataBinding {

    /**
     * The two TextView arguments are not kept, so this binding exposes no views.
     */
    protected AdviceItemBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView firstText, TextView secondText) {
        super(bindingComponent, root, localFieldCount);

    }
}
