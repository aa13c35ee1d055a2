/*
 * Drives the two-card self-cleaning flow. The cards are built once in the constructor and wrapped
 * in a pager adapter, while currentStep tells the view which card is active. subscribe sets the
 * step to 0. The first card's StartAction sends command 96 with no payload, and when the device
 * answers, OnResponse posts step 1. The second card's StopAction sends command 1 and posts -1 on
 * reply. Device replies are consumed only by these per-command callbacks, so sendPacket ignores
 * its input.
 */
package de.renvivex.duravit.care.self;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.R;
import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.care.card.CardModel;
import de.renvivex.duravit.component.CareCardPagerAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SelfCleaningViewModel extends BaseViewModel {

    private final MutableLiveData<Integer> currentStep;

    /**
     * Created once from steps, so every call to getStepList returns this same adapter.
     */
    private final CareCardPagerAdapter stepList;

    private final List<CardModel> steps;

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public SelfCleaningViewModel(Application application, BluetoothViewModel activity) {
        super(application, activity, activity.getController());
        this.steps = CollectionsKt.listOf(
                new CardModel(null, null, Integer.valueOf(R.string.care_selfcleaning_unused_product), R.string.care_selfcleaning_clickStart, Integer.valueOf(R.string.care_start), false, false, new SelfCleaningViewModel.StartAction(), 35, null),
                new CardModel(null, null, null, R.string.care_selfCleaning_clickStop, Integer.valueOf(R.string.stop), false, false, new SelfCleaningViewModel.StopAction(), 39, null));
        this.currentStep = new MutableLiveData();
        this.stepList = new CareCardPagerAdapter(this.steps);
    }

    private final void sendCommand(byte command, int position) {
        // The position is posted only from the response callback, so if no reply comes the step
        // stays where it was.
        sendEmptyCommand(command, new OnResponse(position));
    }

    private final void postStep(int position) {
        currentStep.setValue(position);
    }

    @Override
    public void subscribe() {
        // Each subscription restarts the flow at card 0, whatever step an earlier run reached.
        currentStep.setValue(0);
    }

    public final MutableLiveData<Integer> getCurrentStep() {
        return this.currentStep;
    }

    public final CareCardPagerAdapter getStepList() {
        return this.stepList;
    }

    @Override
    public void sendPacket(byte command, byte[] response) {
        // Responses are handled by the callbacks passed with each command.
    }

    private class StartAction extends Lambda implements Function0 {
        StartAction() {
            super(0);
        }

        public void invokeAction() {
            // Command 96 carries no payload. Step 1, the stop card, is shown only after the device
            // answers.
            sendCommand((byte) 96, 1);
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
            // -1 lies outside the card indices 0 and 1, and it is posted only after the device
            // confirms command 1.
            sendCommand((byte) 1, -1);
        }

        @Override
        public Object invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }
    }

    private class OnResponse extends Lambda implements Function1 {
        private final int step;

        OnResponse(int step) {
            super(1);
            this.step = step;
        }

        public void onResponse(byte[] response) {
            // The content of the reply is not checked, so any response moves the flow to the
            // stored step.
            postStep(step);
        }

        @Override
        public Object invoke(Object obj) {
            onResponse((byte[]) obj);
            return Unit.INSTANCE;
        }
    }

}
