/*
 * Supplies a three-card manual cleaning sequence on top of ManualCleaningViewModel. Card 0 sends
 * command 97 and moves to step 1 when the device answers. Card 1 moves to step 2 locally, without
 * talking to the device. Card 2 sends command 1 and, on reply, posts -1, a value outside the card
 * indices 0 to 2.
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

/**
 * [ManualCleaningViewModel] for F+
 */
public final class ManualCleaningFPlusViewModel extends ManualCleaningViewModel {

    public ManualCleaningFPlusViewModel(Application appContext, BluetoothViewModel parent) {
        super(appContext, parent);
    }

    @Override
    public CareCardPagerAdapter getStepList() {
        // A new list, new action objects and a new adapter are created on each call, so two calls
        // return adapters that share nothing. The step itself still lives in the base class, so
        // every adapter is driven by the same currentStep.
        return new CareCardPagerAdapter(CollectionsKt.listOf(
                new CardModel(
                        null,
                        null,
                        R.string.care_clean_the_spray,
                        R.string.care_click_Start,
                        R.string.care_start,
                        false,
                        false,
                        new ManualCleaningFPlusViewModel.StartAction(),
                        35,
                        null),
                new CardModel(
                        R.string.care_step1,
                        R.drawable.manual_cleaning_step2,
                        null,
                        R.string.care_clean_nozzle,
                        R.string.care_next_step,
                        false,
                        true,
                        new ManualCleaningFPlusViewModel.NozzleAction(),
                        36,
                        null),
                new CardModel(
                        R.string.care_step2,
                        null,
                        null,
                        R.string.care_click_stop_button,
                        R.string.stop,
                        false,
                        false,
                        new ManualCleaningFPlusViewModel.StopAction(),
                        38,
                        null)
        ));
    }

    private class StartAction extends Lambda implements Function0 {
        StartAction() {
            super(0);
        }

        public void invokeAction() {
            // Posts step 1 only once the device replies to command 97. If no reply arrives, the
            // view stays on the start card.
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
            // Advancing from the nozzle card needs no device reply, so the step changes at once
            // from 1 to 2.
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
            // -1 matches no card index here, and it is posted only after the device confirms the
            // stop command.
            sendCommand((byte) 1, -1);
        }

        @Override
        public Object invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }
    }
}
