/*
 * Inflates the end page and keeps its binding so the warning state can be changed later; only the
 * binding from the latest createView call is kept.
 */
package de.renvivex.duravit.care.descale.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.renvivex.duravit.component.ViewFactoryPagerAdapter;
import de.renvivex.duravit.databinding.ViewDescalingEndBinding;

public final class DescalingEndItem implements ViewFactoryPagerAdapter.ViewFactory {

    private ViewDescalingEndBinding binding;

    @Override
    public View createView(ViewGroup parent) {
        ViewDescalingEndBinding viewDescalingEndBinding = ViewDescalingEndBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, true);
        this.binding = viewDescalingEndBinding;
        ViewDescalingEndBinding current = this.binding;
        return current.getRoot();
    }

    /**
     * Precondition: createView must have run first, otherwise binding is null and this throws
     * NullPointerException.
     */
    public final void setWarningVisible(boolean visible) {
        ViewDescalingEndBinding current = this.binding;
        current.setState(visible);
    }
}
