/*
 * Supplies a four-card manual cleaning sequence on top of ManualCleaningViewModel. Card 0 sends
 * command 97 and moves to step 1 on the device's reply. Cards 1 and 2 each advance locally, to 2
 * and 3, with no device round trip. Card 3 sends command 1 and posts -1 once answered. The step
 * each action posts is hard-coded, so inserting or reordering cards means updating these numbers
 * so each stays one past its own card's index.
 */
package de.renvivex.duravit.care.manual;

import android.app.Application;

import de.renvivex.duravit.R;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.care.card.CardModel;
import de.renvivex.duravit.component.CareCardPagerAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * [ManualCleaningViewModel] for i+
 */
public final class ManualCleaningIPlusViewModel extends ManualCleaningViewModel {

    public ManualCleaningIPlusViewModel(Application appContext, BluetoothViewModel parent) {
        super(appContext, parent);
    }

    @Override
    public CareCardPagerAdapter getStepList() {

        List<? extends CardModel> cardModels;
        // Each card's action posts the index of the next card. Index 0 goes to 1 via the device
        // reply, index 1 goes to 2, index 2 goes to 3, and index 3 goes to -1 via the reply.
        cardModels = CollectionsKt.listOf(
                new CardModel(
                        null,
                        null,
                        R.string.care_clean_the_spray,
                        R.string.care_click_Start,
                        R.string.care_start,
                        false,
                        false,
                        new ManualCleaningIPlusViewModel.StartAction(),
                        35,
                        null),
                new CardModel(
                        R.string.care_step1,
                        R.drawable.manual_cleaning_step1,
                        null,
                        R.string.care_do_like_shown,
                        R.string.care_next_step,
                        false,
                        true,
                        new ManualCleaningIPlusViewModel.NozzleAction(),
                        36,
                        null),
                new CardModel(
                        R.string.care_step2,
                        R.drawable.manual_cleaning_step2,
                        null,
                        R.string.care_clean_nozzle,
                        R.string.care_next_step,
                        false,
                        true,
                        new ManualCleaningIPlusViewModel.StepThreeAction(),
                        36,
                        null),
                new CardModel(
                        R.string.care_step3,
                        null,
                        null,
                        R.string.care_click_stop_button,
                        R.string.stop,
                        false,
                        false,
                        new ManualCleaningIPlusViewModel.StopAction(),
                        38,
                        null)
        );
        // Built anew on each call, with fresh action objects, so a caller that needs a stable
        // adapter should keep the returned instance.
        return new CareCardPagerAdapter(cardModels);
    }

    private class StartAction extends Lambda implements Function0 {
        StartAction() {
            super(0);
        }

        public void invokeAction() {
            // The step becomes 1 only when the device answers command 97. Until then the start
            // card stays active.
            sendCommand((byte) 97, 1);
        }

        @Override
        public Object invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }
    }

    private class NozzleAction extends Lambda implements Function0 {
        NozzleAction() {
            super(0);
        }

        public void invokeAction() {
            // Runs from the card at index 1, the one showing the picture, and moves to the
            // nozzle-cleaning card at index 2 without waiting for the device.
            postStep(2);
        }

        @Override
        public Object invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }
    }

    private class StopAction extends Lambda implements Function0 {
        StopAction() {
            super(0);
        }

        public void invokeAction() {
            // On the device's reply the step becomes -1, which lies outside the indices 0 to 3
            // used by this list.
            sendCommand((byte) 1, -1);
        }

        @Override
        public Object invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }
    }

    private class StepThreeAction extends Lambda implements Function0 {
        StepThreeAction() {
            super(0);
        }

        public void invokeAction() {
            // Runs from the nozzle-cleaning card at index 2 and moves straight to the stop card at
            // index 3.
            postStep(3);
        }

        @Override
        public Object invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }
    }
}
