/*
 * Connects one Bluetooth LE device link to LiveData values that screens observe, and sends encoded
 * commands over that link. The device manager reports a new connection through onStateChanged.
 * That method stops the previous link's timers and streams, stores the connection, sends the
 * clock, resets the feature flags and subscribes to notifications. It then starts three timers
 * that keep sending requests. Each notification packet is routed by its command byte in
 * dispatchCommand: device flags, error codes and feature flags become LiveData values, and other
 * commands go to the CommandSender. sendRequest and sendWrite read the connection field on each
 * call, so they send nothing once onReady or onCleared sets it to null.
 */
package de.renvivex.duravit.bluetooth;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.polidea.rxandroidble2.RxBleConnection;

import de.renvivex.duravit.R;
import de.renvivex.duravit.ble.BluetoothDeviceManager;
import de.renvivex.duravit.ble.CommandSender;
import de.renvivex.duravit.ble.ConnectionCallback;
import de.renvivex.duravit.ble.DebugDevice;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.ble.DeviceFlags;
import de.renvivex.duravit.ble.DeviceManager;
import de.renvivex.duravit.ble.FunctionModel;
import de.renvivex.duravit.ble.PacketCodec;
import de.renvivex.duravit.ble.StateListener;
import de.renvivex.duravit.error.ErrorCode;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class BluetoothViewModel extends AndroidViewModel implements ConnectionCallback, StateListener, BluetoothHost {
    /**
     * Both sendWrite and sendRequest write to this characteristic, while notifications are read
     * from a separate characteristic in subscribeNotifications.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("00013333-0405-0607-0809-0A0B0C0D11FF");
    /**
     * This is a shared zero-length payload for commands that carry no data, and nothing writes
     * into it.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    private final Application appContext;

    /**
     * The manager is created the first time getController is called, which happens in the
     * constructor, and getController casts the value to DeviceManager.
     */
    private final Lazy controllerLazy;

    private MutableLiveData<Boolean> demoMode;

    private final MutableLiveData<List<ErrorCode>> errorCodes;

    private final MutableLiveData<String> message;

    private final MutableLiveData<Boolean> hasDryer;
    private final MutableLiveData<Boolean> hasDeodorization;
    private final MutableLiveData<Boolean> hasFlushing;
    private final MutableLiveData<Boolean> hasErrorCodes;
    private final MutableLiveData<Boolean> hasLid;
    private final MutableLiveData<Boolean> hasSeat;
    private final MutableLiveData<Boolean> hasSeatHeating;
    private final MutableLiveData<Boolean> hasDescaling;
    private final MutableLiveData<Boolean> hasWashing;
    /**
     * This holds the wrapper of the current device. It wraps null when there is no link, that is
     * after construction and after onReady.
     */
    private DeviceData.Wrapper connectionMeta;
    private final MutableLiveData<DeviceFlags> deviceState;

    /**
     * Each of these six handles holds only the latest subscription of its kind. onStateChanged
     * disposes all six before it creates new ones.
     */
    private Disposable errorCodesDisposable;
    private Disposable refreshDisposable;
    private Disposable notifyDisposable;
    private Disposable requestDisposable;
    private Disposable writeDisposable;
    private Disposable pollDisposable;
    private RxBleConnection connection;
    /**
     * This receives device flags and unhandled packets. It may be null, and every use checks for
     * that first.
     */
    private CommandSender listener;

    public BluetoothViewModel(Application appContext) {
        super(appContext);
        this.appContext = appContext;
        controllerLazy = LazyKt.lazy(new Function0<BluetoothDeviceManager>() {
            @Override
            public BluetoothDeviceManager invoke() {
                return new BluetoothDeviceManager(appContext);
            }
        });
        connectionMeta = DeviceData.FACTORY.wrap(null);
        // This object is registered as both callbacks before start, so that events raised from
        // start onward reach it.
        getController().setConnectionCallback(this);
        getController().setStateListener(this);
        getController().start();
        demoMode = new MutableLiveData<>();
        errorCodes = new MutableLiveData<>();
        hasErrorCodes = new MutableLiveData<>();
        hasWashing = new MutableLiveData<>();
        hasDryer = new MutableLiveData<>();
        hasDeodorization = new MutableLiveData<>();
        hasFlushing = new MutableLiveData<>();
        hasLid = new MutableLiveData<>();
        hasSeat = new MutableLiveData<>();
        hasSeatHeating = new MutableLiveData<>();
        hasDescaling = new MutableLiveData<>();
        deviceState = new MutableLiveData<>();
        message = new MutableLiveData<>();
    }

    @Override
    public void onStateChanged(RxBleConnection connection, DeviceData meta) {
        // The old link's timers are stopped first. They call sendRequest, which reads the
        // connection field, so left running they would send through the new connection on top of
        // the new timers.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        if (errorCodesDisposable != null) {
            errorCodesDisposable.dispose();
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        if (notifyDisposable != null) {
            notifyDisposable.dispose();
        }
        if (writeDisposable != null) {
            writeDisposable.dispose();
        }
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }

        // The connection must be stored before sendTimeSync and subscribeNotifications run,
        // because both return without doing anything when the field is null.
        this.connection = connection;
        this.connectionMeta = DeviceData.FACTORY.wrap(meta);
        sendTimeSync();
        // A default FunctionModel resets every feature flag until a command 93 packet brings the
        // real ones.
        applyFunctions(new FunctionModel());
        subscribeNotifications();

        // The error state of the previous device is cleared. postValue lets this run from any
        // thread.
        hasErrorCodes.postValue(false);
        errorCodes.postValue(new ArrayList<>());

        // Debug devices are polled much faster than real hardware
        if (meta instanceof DebugDevice) {
            // Observable.interval runs on the computation scheduler by default, and an initial
            // delay of 0 sends the first request at once. Replies are still handled on the main
            // thread because sendRequest observes on it.
            refreshDisposable = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long tick) {
                    sendStatusRequest();
                }
            });
            pollDisposable = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long tick) {
                    sendPoll();
                }
            });
            errorCodesDisposable = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long tick) {
                    requestErrorCodes();
                }
            });
        } else {
            // Real hardware uses a status request every 500 ms, a poll every 3 s and an error code
            // request every 10 s.
            refreshDisposable = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long tick) {
                    sendStatusRequest();
                }
            });
            pollDisposable = Observable.interval(0L, 3L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long tick) {
                    sendPoll();
                }
            });
            errorCodesDisposable = Observable.interval(0L, 10L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long tick) {
                    requestErrorCodes();
                }
            });
        }

        // demoMode is true only when the name is exactly "Demo Mode" and the MAC is "0".
        // Objects.equals gives false for a null name or MAC rather than throwing.
        demoMode.setValue(Objects.equals(meta.getName(), "Demo Mode") && Objects.equals(meta.getMacAddress(), "0"));
    }

    public final void setCallback(CommandSender callback) {
        listener = callback;
    }

    /**
     * newName is published only when macAddress equals the selected device's MAC. With no device
     * selected the comparison is against null, so only a null macAddress would publish.
     */
    public final void renameDevice(String macAddress, String newName) {
        DeviceData device = getController().getSelectedDevice().getValue();
        if (Objects.equals(device != null ? device.getMacAddress() : null, macAddress)) {
            message.setValue(newName);
        }
    }

    @Override
    public void onError(String msg, Throwable throwable) {
        // The error is only logged. Neither the connection nor any LiveData is changed here.
        logConnectionError("Fatal Connection ErrorCode: \n " + msg, throwable);
        throwable.printStackTrace();
    }

    /**
     * The log entry has four lines: prefix, cause, message, and the stack trace captured into
     * memory and decoded as UTF-8.
     */
    private void logConnectionError(String prefix, Throwable e) {
        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
             PrintStream printer = new PrintStream(byteStream)) {
            e.printStackTrace(printer);
            StringBuilder appLog = new StringBuilder();
            appLog.append(prefix);
            StringsKt.appendln(appLog);
            appLog.append(String.valueOf(e.getCause()));
            StringsKt.appendln(appLog);
            appLog.append(String.valueOf(e.getMessage()));
            StringsKt.appendln(appLog);
            appLog.append(new String(byteStream.toByteArray(), Charsets.UTF_8));
            StringsKt.appendln(appLog);
            Log.e("BluetoothViewModel", appLog.toString());
        } catch (IOException ioException) {
            // IOException from closing the streams is rethrown unchecked, so callers such as
            // onError need no throws clause.
            throw new RuntimeException(ioException);
        }
    }

    @Override
    public void onDisconnected() {
        // Only a short toast is shown here; no state is cleared.
        Toast.makeText(appContext, R.string.alert_no_devices, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReady() {
        // Clears the error codes and drops the connection, so later requests find no connection
        // and send nothing.
        hasErrorCodes.postValue(false);
        errorCodes.postValue(new ArrayList<>());
        // Unlike onStateChanged, this leaves refreshDisposable running. Its ticks reach
        // sendRequest, which finds no connection and sets requestDisposable to null.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        if (errorCodesDisposable != null) {
            errorCodesDisposable.dispose();
        }
        if (notifyDisposable != null) {
            notifyDisposable.dispose();
        }
        if (writeDisposable != null) {
            writeDisposable.dispose();
        }
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }

        connection = null;
        connectionMeta = DeviceData.FACTORY.wrap(null);
    }

    /**
     * Cleared with its screen: the timers and the notification stream stop, and the controller drops
     * the link that reports to this view model.
     */
    @Override
    protected void onCleared() {
        onReady();
        // The refresh timer is disposed here because onReady leaves it running. Disconnecting
        // afterwards ends the link itself.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        getController().disconnect();
        super.onCleared();
    }

    private void subscribeNotifications() {
        RxBleConnection current = connection;
        if (current == null) {
            return;
        }
        // Each null check returns early and leaves notifyDisposable unchanged, so no packets are
        // dispatched for this connection.
        Observable notifications = current.setupNotification(UUID.fromString("00012222-0405-0607-0809-0A0B0C0D11FF"));
        if (notifications == null) {
            return;
        }
        // A stream error is handed to onError before it can reach the subscriber.
        Observable recovered = notifications.onErrorReturn(new Function() {
            @Override
            public Object apply(Object error) {
                onError("", (Throwable) error);
                return null;
            }
        });
        if (recovered == null) {
            return;
        }
        Observable observed = recovered.observeOn(AndroidSchedulers.mainThread());
        if (observed == null) {
            return;
        }
        // setupNotification emits an inner observable once notifications are enabled, and flatMap
        // merges its byte arrays into this stream.
        Observable flattened = observed.flatMap(ResponseMapper.INSTANCE);
        if (flattened == null) {
            return;
        }
        // Packets are handled on the main thread because dispatchCommand calls LiveData.setValue.
        // An exception thrown there goes to the error consumer below and ends this subscription.
        notifyDisposable = flattened.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<byte[]>() {
            @Override
            public final void accept(byte[] response) throws IOException {
                dispatchCommand(PacketCodec.INSTANCE.getCommand(response), response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                onError("", e);
            }
        });
    }

    public final void sendWrite(byte command, byte[] payload, Function1<? super byte[], Unit> callback) {
        // The command and payload are encoded into a single buffer. The long-write builder can
        // split it over several writes when it exceeds one packet.
        byte[] buffer = PacketCodec.INSTANCE.encodeCommand(command, payload);
        RxBleConnection current = connection;
        // this write's own handle, so its result does not dispose a newer write held in the field
        final Disposable[] own = new Disposable[1];
        // With no connection the field becomes null and the callback never runs. own[0] lets the
        // result handlers dispose exactly this write.
        writeDisposable = own[0] = current != null ? current.createNewLongWriteBuilder()
                .setCharacteristicUuid(SERVICE_UUID)
                .setBytes(buffer)
                .build()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public final void accept(byte[] bytes) {
                        if (own[0] != null) {
                            own[0].dispose();
                        }
                        if (callback != null) {
                            // The callback receives the bytes the long write emits, and it is
                            // skipped when null.
                            callback.invoke(bytes);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        if (own[0] != null) {
                            own[0].dispose();
                        }
                        onError("", e);
                    }
                }) : null;
    }

    /**
     * Sends an encoded request. Every call replaces requestDisposable; with no connection it
     * becomes null. A result disposes only its own request, not a newer one held in the field.
     */
    public final void sendRequest(byte command, byte[] payload, Function1<? super byte[], Unit> callback) {
        RxBleConnection current = connection;
        final Disposable[] own = new Disposable[1];
        Single single;
        Single observed;
        Disposable disposable;
        // If there is no connection, or any step of the chain returns null, nothing is sent and
        // the field becomes null.
        if (current != null
                && (single = current.writeCharacteristic(SERVICE_UUID, PacketCodec.INSTANCE.encodeCommand(command, payload))) != null
                && (observed = single.observeOn(AndroidSchedulers.mainThread())) != null) {
            disposable = observed.subscribe(new Consumer<byte[]>() {
                @Override
                public final void accept(byte[] success) {
                    if (own[0] != null) {
                        own[0].dispose();
                    }
                    if (callback != null) {
                        callback.invoke(success);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable e) {
                    if (own[0] != null) {
                        own[0].dispose();
                    }
                    onError("", e);
                }
            });
        } else {
            disposable = null;
        }
        // The field and own[0] are assigned only after subscribe returns. The handlers check
        // own[0] for null because of this.
        requestDisposable = own[0] = disposable;
    }

    private void sendTimeSync() {
        Calendar date = Calendar.getInstance();
        // The payload is six bytes. The year is sent as its offset from 2000, and the month is
        // shifted because Calendar.MONTH counts from zero, so March (2) is sent as 3.
        sendRequest((byte) 43, new byte[]{
                (byte) (date.get(Calendar.YEAR) - 2000),
                (byte) (date.get(Calendar.MONTH) + 1),
                (byte) date.get(Calendar.DAY_OF_MONTH),
                (byte) date.get(Calendar.HOUR_OF_DAY),
                (byte) date.get(Calendar.MINUTE),
                (byte) date.get(Calendar.SECOND)}, null);
    }

    // Handles a response packet received from the device
    private void dispatchCommand(byte command, byte[] payload) throws IOException {
        // payload is the whole received packet. applyErrorCodes extracts the data part itself, and
        // DeviceFlags, FunctionModel and the listener get the full packet.
        switch (command) {
            case 83:
                applyDeviceFlags(DeviceFlags.Companion.fromBytes(payload));
                break;
            case 85:
                applyErrorCodes(payload);
                break;
            case 93:
                // The first command 93 packet stops the timer that sends command 92, so those
                // requests end for this connection until onStateChanged starts a new timer.
                if (refreshDisposable != null) {
                    refreshDisposable.dispose();
                }
                applyFunctions(FunctionModel.FACTORY.fromBytes(payload));
                break;
            default:
                // Any other command byte is forwarded unchanged, and it is dropped when no
                // CommandSender is set.
                if (listener != null) {
                    listener.sendPacket(command, payload);
                }
                break;
        }
    }

    private void applyErrorCodes(byte[] payload) {
        // The data part is taken out of the packet before parsing. For example, an empty list
        // decoded just after onStateChanged equals the empty list posted there, so nothing is
        // published.
        Collection list = ErrorCode.Companion.parseErrorCodes(PacketCodec.INSTANCE.extractPayload(payload));
        // Publishes only when the decoded list differs, so observers see no repeat of an equal
        // list. A null or empty list marks no errors.
        if (!Objects.equals(list, errorCodes.getValue())) {
            hasErrorCodes.setValue(!(list == null || list.isEmpty()));
            ((MutableLiveData) errorCodes).setValue(list);
        }
    }

    private void applyFunctions(FunctionModel flags) {
        // postValue is used because this also runs inside onStateChanged, which may be called off
        // the main thread. Each flag is copied from the model.
        hasWashing.postValue(flags.getHasWashing());
        hasDryer.postValue(flags.getHasDryer());
        hasDeodorization.postValue(flags.getHasDeodorization());
        hasFlushing.postValue(flags.getHasFlushing());
        hasLid.postValue(flags.getHasLid());
        hasSeat.postValue(flags.getHasSeat());
        hasSeatHeating.postValue(flags.getHasSeatHeating());
        hasDescaling.postValue(flags.getHasDescaling());
    }

    private void applyDeviceFlags(DeviceFlags flags) {
        // The new flags are published before the listener is told, so observers and the
        // CommandSender see the same value.
        this.deviceState.setValue(flags);
        if (listener != null) {
            listener.onDeviceFlags(flags);
        }
    }

    private void sendPoll() {
        // The timers send commands 82, 84 and 92 through these three helpers, each with an empty
        // payload and no callback.
        sendRequest((byte) 82, EMPTY_BYTES, null);
    }

    private void requestErrorCodes() {
        sendRequest((byte) 84, EMPTY_BYTES, null);
    }

    private void sendStatusRequest() {
        sendRequest((byte) 92, EMPTY_BYTES, null);
    }

    /**
     * Sends a command without payload and without a callback, e.g. 94 to reset the device
     * settings.
     */
    @Override
    public final void sendResetCommand(byte command) {
        sendRequest(command, EMPTY_BYTES, null);
    }

    /**
     * The first call creates the BluetoothDeviceManager; every later call returns that same
     * instance.
     */
    public final DeviceManager getController() {
        return (DeviceManager) controllerLazy.getValue();
    }

    public final MutableLiveData<Boolean> getDemoMode() {
        return demoMode;
    }

    public final MutableLiveData<String> getMessage() {
        return message;
    }

    public final MutableLiveData<List<ErrorCode>> getErrorCodes() {
        return errorCodes;
    }

    public final MutableLiveData<Boolean> getHasDryer() {
        return hasDryer;
    }

    public final MutableLiveData<Boolean> getHasDeodorization() {
        return hasDeodorization;
    }

    public final MutableLiveData<Boolean> getHasFlushing() {
        return hasFlushing;
    }

    public final MutableLiveData<Boolean> getHasErrorCodes() {
        return hasErrorCodes;
    }

    public final MutableLiveData<Boolean> getHasLid() {
        return hasLid;
    }

    public final MutableLiveData<Boolean> getHasSeat() {
        return hasSeat;
    }

    public final MutableLiveData<Boolean> getHasSeatHeating() {
        return hasSeatHeating;
    }

    public final MutableLiveData<Boolean> getHasDescaling() {
        return hasDescaling;
    }

    public final MutableLiveData<Boolean> getHasWashing() {
        return hasWashing;
    }

    /**
     * This returns whichever wrapper the constructor, onStateChanged or onReady set last.
     */
    public final DeviceData.Wrapper getConnectionMeta() {
        return connectionMeta;
    }

    public final MutableLiveData<DeviceFlags> getDeviceState() {
        return deviceState;
    }
}
