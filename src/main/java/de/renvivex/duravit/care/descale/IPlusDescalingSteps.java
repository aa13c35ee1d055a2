/*
 * Builds the IPlus descaling pager: step cards 1 and 2, a bound warnings page, the step 4 card,
 * then the view model's controller and end pages, six pages in all. The fixed values returned by
 * the getters match positions in that list. Each card's action is an inner class that reaches the
 * shared DescalingViewModel through getViewModel, either setting progress to its step number or
 * requesting the countdown.
 */
package de.renvivex.duravit.care.descale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.renvivex.duravit.R;
import de.renvivex.duravit.care.card.CardModel;
import de.renvivex.duravit.care.descale.item.CareCardItem;
import de.renvivex.duravit.component.ViewFactoryPagerAdapter;
import de.renvivex.duravit.databinding.ViewDescalingWarningsIplusBinding;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * IPlus flow: step cards 1 and 2, a warnings page in the step 3 slot, the step 4 card, then the
 * controller and end pages.
 */
public final class IPlusDescalingSteps implements DescalingState {

    private final DescalingViewModel viewModel;

    public IPlusDescalingSteps(DescalingViewModel descalingViewModel) {
        viewModel = descalingViewModel;
    }

    @Override
    public int getCurrentValue() {
        // 5 equals the position of the end page, the last of the six pages (positions 0 to 5).
        return 5;
    }

    @Override
    public int getTargetProgress() {
        // 4 equals the position of the descaling controller page.
        return 4;
    }

    @Override
    public ViewFactoryPagerAdapter createView() {
        // The number before the final null marks the CardModel parameters that keep their default values.
        return new ViewFactoryPagerAdapter(CollectionsKt.listOf(new ViewFactoryPagerAdapter.ViewFactory[]{
                new CareCardItem(new CardModel(R.string.care_step1, R.drawable.iplus_descaling_step1, null,
                        R.string.care_remove_side_panel, R.string.care_next_step, false, false, new Step1Action(), 100, null)),
                new CareCardItem(new CardModel(R.string.care_step2, R.drawable.iplus_descaling_step2, null,
                        R.string.care_open_cover, R.string.care_next_step, false, false, new Step2Action(), 100, null)),
                new ViewFactoryPagerAdapter.ViewFactory() {
                    @Override
                    public View createView(ViewGroup parent) {
                        // Inflated with attachToRoot true, so the returned root is already a child
                        // of parent; unlike the cards, this page binds the whole view model rather
                        // than a CardModel, and no setProgress(3) call appears in this flow.
                        ViewDescalingWarningsIplusBinding binding = ViewDescalingWarningsIplusBinding
                                .inflate(LayoutInflater.from(parent.getContext()), parent, true);
                        binding.setViewModel(getViewModel());
                        return binding.getRoot();
                    }
                },
                new CareCardItem(new CardModel(R.string.care_step4, R.drawable.iplus_descaling_step4, null,
                        R.string.care_start_descaling_process, R.string.care_start, false, false,
                        new StartAction(), 36, null)),
                viewModel.getDescalingController(),
                viewModel.getEndPage()}));
    }

    @Override
    public int getStepAfterWarnings() {
        // 3 is the position right after the warnings page, which sits at position 2.
        return 3;
    }

    /**
     * Public accessor used by the anonymous warnings factory and by the action classes to reach
     * the shared view model.
     */
    public final DescalingViewModel getViewModel() {
        return viewModel;
    }

    private final class Step1Action implements Function0<Unit> {
        @Override
        public Unit invoke() {
            getViewModel().setProgress(1);
            return Unit.INSTANCE;
        }
    }

    private final class Step2Action implements Function0<Unit> {
        @Override
        public Unit invoke() {
            getViewModel().setProgress(2);
            return Unit.INSTANCE;
        }
    }

    private final class StartAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            // The step 4 card ends the card sequence by requesting the countdown rather than
            // setting progress.
            getViewModel().requestCountdown();
            return Unit.INSTANCE;
        }
    }
}
