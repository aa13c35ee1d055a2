/*
 * Builds the NonEu descaling pager from four step cards followed by the view model's controller
 * and end pages. Unlike the other flows, no separate warnings page is inflated; the step 3 card
 * carries the warning, and its action calls showWarning on the shared DescalingViewModel. The
 * other card actions set progress to their step number, and the step 4 action requests the
 * countdown.
 */
package de.renvivex.duravit.care.descale;

import de.renvivex.duravit.R;
import de.renvivex.duravit.care.card.CardModel;
import de.renvivex.duravit.care.descale.item.CareCardItem;
import de.renvivex.duravit.component.ViewFactoryPagerAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * NonEu flow: four step cards, then the controller and end pages.
 */
public final class NonEuDescalingSteps implements DescalingState {

    private final DescalingViewModel viewModel;

    public NonEuDescalingSteps(DescalingViewModel descalingViewModel) {
        viewModel = descalingViewModel;
    }

    @Override
    public int getCurrentValue() {
        // 5 equals the position of the end page in the six-page list (positions 0 to 5).
        return 5;
    }

    @Override
    public int getTargetProgress() {
        // 4 equals the position of the controller page.
        return 4;
    }

    /**
     * The step 3 card is the only one here with the first boolean flag set to true and
     * care_warning as its button text; its action shows the warning instead of advancing progress.
     */
    @Override
    public ViewFactoryPagerAdapter createView() {
        // The number before the final null marks the CardModel parameters that keep their default values.
        return new ViewFactoryPagerAdapter(CollectionsKt.listOf(new ViewFactoryPagerAdapter.ViewFactory[]{
                new CareCardItem(new CardModel(R.string.care_step1, R.drawable.f_non_eu_descaling_step1, null,
                        R.string.care_remove_cover, R.string.care_next_step, false, false, new Step1Action(), 100, null)),
                new CareCardItem(new CardModel(R.string.care_step2, R.drawable.f_non_eu_descaling_step2, null,
                        R.string.care_open_cover, R.string.care_next_step, false, false, new Step2Action(), 100, null)),
                new CareCardItem(new CardModel(R.string.care_step3, R.drawable.f_non_eu_descaling_step3, null,
                        R.string.care_installing_device, R.string.care_warning,
                        true, false, new Step3Action(), 68, null)),
                new CareCardItem(new CardModel(R.string.care_step4, R.drawable.f_non_eu_descaling_step4, null,
                        R.string.care_start_descaling_process, R.string.care_start,
                        false, false, new StartAction(), 36, null)),
                viewModel.getDescalingController(),
                viewModel.getEndPage()}));
    }

    @Override
    public int getStepAfterWarnings() {
        // 3 is the position after the step 3 warning card, that is, the step 4 card.
        return 3;
    }

    private final class Step1Action implements Function0<Unit> {
        @Override
        public Unit invoke() {
            viewModel.setProgress(1);
            return Unit.INSTANCE;
        }
    }

    private final class Step2Action implements Function0<Unit> {
        @Override
        public Unit invoke() {
            viewModel.setProgress(2);
            return Unit.INSTANCE;
        }
    }

    private final class Step3Action implements Function0<Unit> {
        @Override
        public Unit invoke() {
            // Calls showWarning rather than setProgress(3), so no progress value is set for step 3
            // in this flow.
            viewModel.showWarning();
            return Unit.INSTANCE;
        }
    }

    private final class StartAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            viewModel.requestCountdown();
            return Unit.INSTANCE;
        }
    }
}
