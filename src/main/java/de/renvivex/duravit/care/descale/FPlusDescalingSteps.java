/*
 * Builds the FPlus descaling pager and reports fixed progress values that match positions in it.
 * createView lists six pages in order: the warnings page, step cards 2 to 4, then the controller
 * and end pages supplied by the view model. Card buttons call back through inner Function0 classes
 * that all share the one DescalingViewModel held here, either setting progress or requesting the
 * countdown.
 */
package de.renvivex.duravit.care.descale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.renvivex.duravit.R;
import de.renvivex.duravit.care.card.CardModel;
import de.renvivex.duravit.care.descale.item.CareCardItem;
import de.renvivex.duravit.component.ViewFactoryPagerAdapter;
import de.renvivex.duravit.databinding.ViewDescalingWarningsFplusBinding;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Descaling flow for FPlus. It shows a warnings page first, then step cards 2 to 4, then the
 * controller and end pages. There is no step 1 card.
 */
public final class FPlusDescalingSteps implements DescalingState {

    @Override
    public int getTargetProgress() {
        // 4 equals the position of the descaling controller page in the list built by createView,
        // where positions run from 0 to 5.
        return 4;
    }

    @Override
    public int getCurrentValue() {
        // 5 equals the position of the end page, the last of the six pages.
        return 5;
    }

    @Override
    public int getStepAfterWarnings() {
        // 1 is the position right after the warnings page, which is position 0 in this flow.
        return 1;
    }

    @Override
    public ViewFactoryPagerAdapter createView() {
        // The number before the final null marks the CardModel parameters that keep their default values.
        return new ViewFactoryPagerAdapter(CollectionsKt.listOf(new ViewFactoryPagerAdapter.ViewFactory[]{new ViewFactoryPagerAdapter.ViewFactory() {
            @Override
            public View createView(ViewGroup parent) {
                // Inflated with attachToRoot true, so the returned root is already a child of
                // parent; the binding reads the outer viewModel field when the page is created.
                ViewDescalingWarningsFplusBinding binding = ViewDescalingWarningsFplusBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, true);
                binding.setViewModel(viewModel);
                return binding.getRoot();
            }
        }, new CareCardItem(new CardModel(R.string.care_step2, R.drawable.fplus_descaling_step2, null,
                R.string.care_descaling_model_stark_step2_description, R.string.care_next_step,
                false, false, new Step2Action(), 100, null)), new CareCardItem(new CardModel(R.string.care_step3,
                R.drawable.fplus_descaling_step3, null, R.string.care_descaling_model_stark_step3_description, R.string.care_next_step,
                false, false, new Step3Action(), 100, null)), new CareCardItem(new CardModel(R.string.care_step4,
                R.drawable.fplus_descaling_step4, null, R.string.care_descaling_model_stark_step4_description, R.string.care_start,
                false, false, new StartAction(), 36, null)), viewModel.getDescalingController(), viewModel.getEndPage()}));
    }

    private final class Step2Action implements Function0<Unit> {

        @Override
        public Unit invoke() {
            // Progress 2 matches the card's step number, even though this is the first card after
            // the warnings page.
            viewModel.setProgress(2);
            return Unit.INSTANCE;
        }
    }

    private final class Step3Action implements Function0<Unit> {

        @Override
        public Unit invoke() {
            viewModel.setProgress(3);
            return Unit.INSTANCE;
        }
    }

    private final class StartAction implements Function0<Unit> {

        @Override
        public Unit invoke() {
            // The step 4 card asks for the countdown instead of setting progress 4.
            viewModel.requestCountdown();
            return Unit.INSTANCE;
        }
    }

    private final DescalingViewModel viewModel;

    public FPlusDescalingSteps(DescalingViewModel descalingViewModel) {
        viewModel = descalingViewModel;
    }
}
