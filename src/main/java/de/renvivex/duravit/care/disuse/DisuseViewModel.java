/*
 * Drives a two-card guided flow for a device left unused. The card list is built once in the
 * constructor and wrapped in a pager adapter, and currentStep tells the view which card to show.
 * subscribe resets the step to 0. The first card's button runs StartAction, which sends command 98
 * with value 3. When the device answers, OnResponse moves the step to 1. Replies reach this class
 * only through that per-command callback, so sendPacket does nothing.
 */
package de.renvivex.duravit.care.disuse;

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

public final class DisuseViewModel extends BaseViewModel {

    private final List<CardModel> steps;

    private final MutableLiveData<Integer> currentStep;

    private final CareCardPagerAdapter stepList;

    static {
        new Companion(null);
    }

    public DisuseViewModel(Application application, BluetoothViewModel activity) {
        super(application, activity, activity.getController());
        // The second card carries no action, so once the flow reaches step 1 this view model sends
        // nothing more. Only the card at index 0 triggers a device command.
        this.steps = CollectionsKt.listOf(
                new CardModel(null, null, Integer.valueOf(R.string.care_prolongued_disuse_drain_water), R.string.care_prolongued_disuse_press_Start, Integer.valueOf(R.string.care_start), false, false, new StartAction(), 35, null),
                new CardModel(null, null, null, R.string.care_prolongued_disuse_switchOff, null, false, false, null, 247, null));
        this.currentStep = new MutableLiveData();
        this.stepList = new CareCardPagerAdapter(steps);
    }

    /**
     * The int is the step to post on reply and is not part of the packet. For example,
     * sendCommand(98, 3, 1) sends command 98 with value 3 and posts 1 only after a response
     * arrives.
     */
    private final void sendCommand(byte command, byte type, int i) {
        sendCommandWithValue(command, type, new OnResponse(i));
    }

    private final void postStep(int position) {
        currentStep.setValue(position);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Resetting here means each new subscription starts again at the first card, even if an
        // earlier run had reached step 1.
        currentStep.setValue(0);
    }

    @Override
    public void sendPacket(byte command, byte[] response) {
        // Responses are handled by the callbacks passed with each command.
    }

    public final MutableLiveData<Integer> getCurrentStep() {
        return currentStep;
    }

    public final CareCardPagerAdapter getStepList() {
        return stepList;
    }

    private class StartAction extends Lambda implements Function0 {
        StartAction() {
            super(0);
        }

        public void invokeAction() {
            sendCommand((byte) 98, (byte) 3, 1);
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

        /**
         * The response bytes are not inspected, so any reply, whatever its content, advances to
         * the stored step.
         */
        public void onResponse(byte[] response) {
            postStep(step);
        }

        @Override
        public Object invoke(Object obj) {
            onResponse((byte[]) obj);
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
