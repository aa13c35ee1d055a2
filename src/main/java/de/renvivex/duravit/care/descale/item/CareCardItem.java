/*
 * Wraps one CardModel as a pager page: each createView call inflates a care card layout into
 * parent, attached immediately, and binds that same CardModel to it, so repeated calls share one
 * model.
 */
package de.renvivex.duravit.care.descale.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.renvivex.duravit.care.card.CardModel;
import de.renvivex.duravit.component.ViewFactoryPagerAdapter;
import de.renvivex.duravit.databinding.CareCardBinding;

public final class CareCardItem implements ViewFactoryPagerAdapter.ViewFactory {

    private final CardModel data;

    public CareCardItem(CardModel data) {
        this.data = data;
    }

    @Override
    public View createView(ViewGroup parent) {
        CareCardBinding binding = CareCardBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, true);
        binding.setViewModel(this.data);
        return binding.getRoot();
    }
}
