/*
 * Presents a simulated device through the RxBleDevice interface, so the BLE code can run without
 * hardware. The constructor puts one MockConnection into a BehaviorSubject, so every subscriber to
 * establishConnection receives that same connection at once. Connection state is kept in a field
 * and also pushed on a PublishSubject that the MockConnection shares. The state becomes connecting
 * when establishConnection is called, connected on subscription and disconnected on disposal.
 */
package de.renvivex.duravit.ble;

import android.bluetooth.BluetoothDevice;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceConnection implements RxBleDevice {
    public static final Companion Companion = new Companion(null);
    private BehaviorSubject<RxBleConnection> connection;
    private final DebugDevice device;
    private RxBleConnectionState state;
    private PublishSubject<RxBleConnectionState> stateChanges;

    private final Observable<RxBleConnection> connect() {
        updateState(RxBleConnectionState.CONNECTING);
        // The BehaviorSubject never completes, so the stream stays open until the caller disposes
        // it. That disposal is the only step that moves the state to DISCONNECTED.
        return this.connection.doOnSubscribe(connected()).doOnDispose(disconnected());
    }

    private final Consumer<? super Disposable> connected() {
        return new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                updateState(RxBleConnectionState.CONNECTED);
            }
        };
    }

    private final Action disconnected() {
        return new Action() {
            @Override
            public final void run() {
                updateState(RxBleConnectionState.DISCONNECTED);
            }
        };
    }

    /**
     * The PublishSubject does not replay, so observers see only changes made after they subscribe.
     * The latest value stays readable through getConnectionState.
     */
    private final void updateState(RxBleConnectionState state) {
        this.state = state;
        this.stateChanges.onNext(this.state);
    }

    /**
     * Both overloads ignore autoConnect and the timeout and share the one connection subject.
     */
    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return connect();
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout operationTimeout) {
        return connect();
    }

    @Override
    public RxBleConnectionState getConnectionState() {
        return this.state;
    }

    /**
     * A simulated device has no platform BluetoothDevice.
     */
    @Override
    public BluetoothDevice getBluetoothDevice() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        return this.device.getName();
    }

    @Override
    public String getMacAddress() {
        return this.device.getMacAddress();
    }

    @Override
    public Observable<RxBleConnectionState> observeConnectionStateChanges() {
        return this.stateChanges;
    }

    public DeviceConnection(DebugDevice device) {
        this.device = device;
        this.state = RxBleConnectionState.DISCONNECTED;
        this.connection = BehaviorSubject.create();
        this.stateChanges = PublishSubject.create();
        // stateChanges must be created before this call, because updateState emits on it. No
        // observer can have subscribed yet, so this first DISCONNECTED only sets the field.
        updateState(RxBleConnectionState.DISCONNECTED);
        // The MockConnection gets the same state subject, so its echo writes report CONNECTED
        // through observeConnectionStateChanges.
        this.connection.onNext(new MockConnection(this.device, this.stateChanges));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
