/*
 * Shared base for the manual cleaning flows. It owns the currentStep LiveData and resets it to 0
 * on subscribe. Subclasses get sendCommand, which sends a command with no payload and posts a
 * chosen step once the device replies, and postStep, which moves on without the device. Subclasses
 * supply the cards through getStepList.
 */
package de.renvivex.duravit.care.manual;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.component.CareCardPagerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public abstract class ManualCleaningViewModel extends BaseViewModel {

    static {
        new Companion(null);
    }

    private final MutableLiveData<Integer> currentStep = new MutableLiveData<>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ManualCleaningViewModel(Application application, BluetoothViewModel activity) {
        super(application, activity, activity.getController());
    }

    @Override
    public void subscribe() {
        super.subscribe();
        currentStep.setValue(0);
    }

    /**
     * The subclasses shown build a fresh adapter on every call, so callers should keep the
     * returned instance rather than call this repeatedly.
     */
    public abstract CareCardPagerAdapter getStepList();

    protected final void sendCommand(byte command, int position) {
        // The position is applied only from the reply callback. For example, sendCommand(1, -1)
        // leaves the step unchanged until the device answers, then posts -1.
        sendEmptyCommand(command, new OnResponse(position));
    }

    @Override
    public void sendPacket(byte command, byte[] response) {
        // Responses are handled by the callbacks passed with each command.
    }

    protected final void postStep(int position) {
        currentStep.setValue(position);
    }

    public final MutableLiveData<Integer> getCurrentStep() {
        return this.currentStep;
    }

    private class OnResponse extends Lambda implements Function1 {
        private final int step;

        OnResponse(int step) {
            super(1);
            this.step = step;
        }

        public void onResponse(byte[] response) {
            // The reply's bytes are ignored, so any response moves the flow to the stored step.
            postStep(step);
        }

        @Override
        public Object invoke(Object obj) {
            onResponse((byte[]) obj);
            return Unit.INSTANCE;
        }
    }
}
