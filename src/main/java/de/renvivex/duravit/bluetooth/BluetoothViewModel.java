package de.renvivex.duravit.bluetooth;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.a_2;
import androidx.lifecycle.o;

import c.c.a.g0;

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

import e.a.a0.e_2;
import e.a.a0.f_2;
import e.a.k;
import e.a.r;
import e.a.y.c_2;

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

/**
 * Bridges the device controller's connection and state callbacks to observable UI state, and runs
 * the periodic request timers for the active connection.
 */
public final class BluetoothViewModel extends a_2 implements ConnectionCallback, StateListener {
    private static final UUID SERVICE_UUID = UUID.fromString("00013333-0405-0607-0809-0A0B0C0D11FF");
    private static final byte[] EMPTY_BYTES = new byte[0];

    private final Application appContext;

    private final f.c_2 controllerLazy;

    private o<Boolean> demoMode;

    private final o<List<ErrorCode>> devices;

    private final o<String> message;

    private final o<Boolean> onlineFlag;
    private final o<Boolean> pairedFlag;
    private final o<Boolean> lockedFlag;
    private final o<Boolean> hasDevices;
    private final o<Boolean> busyFlag;
    private final o<Boolean> errorFlag;
    private final o<Boolean> readyFlag;
    private final o<Boolean> alarmFlag;
    private final o<Boolean> connectedFlag;
    private DeviceData.Wrapper connectionMeta;
    private final o<DeviceFlags> deviceState;

    private c_2 timeoutDisposable;
    private c_2 refreshDisposable;
    private c_2 notifyDisposable;
    private c_2 requestDisposable;
    private c_2 writeDisposable;
    private c_2 pollDisposable;
    private g0 connection;
    private CommandSender listener;

    public BluetoothViewModel(Application appContext) {
        super(appContext);
        this.appContext = appContext;
        // The manager is created on first access, which the constructor triggers by registering
        // itself.
        controllerLazy = f.d_2.a(new f.r.c.a_2<BluetoothDeviceManager>() {
            @Override
            public BluetoothDeviceManager b() {
                return new BluetoothDeviceManager(appContext);
            }
        });
        // Before any device connects, the metadata holds a wrapped null.
        connectionMeta = DeviceData.factory.wrap(null);
        // These callbacks must not fire synchronously during start(), because the observable
        // fields are assigned only after it returns.
        getController().addConnectionCallback(this);
        getController().addStateListener(this);
        getController().start();
        demoMode = new o<>();
        devices = new o<>();
        hasDevices = new o<>();
        connectedFlag = new o<>();
        onlineFlag = new o<>();
        pairedFlag = new o<>();
        lockedFlag = new o<>();
        busyFlag = new o<>();
        errorFlag = new o<>();
        readyFlag = new o<>();
        alarmFlag = new o<>();
        deviceState = new o<>();
        message = new o<>();
    }

    /**
     * Cancels every subscription of the previous connection first, so old timers and notification
     * streams stop sending on the replaced connection.
     */
    @Override
    public void onStateChanged(g0 connection, DeviceData meta) {
        if (pollDisposable != null) {
            pollDisposable.b();
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.b();
        }
        if (refreshDisposable != null) {
            refreshDisposable.b();
        }
        if (notifyDisposable != null) {
            notifyDisposable.b();
        }
        if (writeDisposable != null) {
            writeDisposable.b();
        }
        if (requestDisposable != null) {
            requestDisposable.b();
        }

        // Must be assigned before the time sync and notification subscription, which read this
        // field and do nothing while it is null.
        this.connection = connection;
        this.connectionMeta = DeviceData.factory.wrap(meta);
        sendTimeSync();
        // Resets all status flags to the values of a fresh FunctionModel until the device reports
        // its own.
        applyStatusFlags(new FunctionModel());
        subscribeNotifications();

        hasDevices.a(false);
        devices.a(new ArrayList<>());

        // Debug devices are polled much faster than real hardware
        if (meta instanceof DebugDevice) {
            // All three timers start with zero delay, so each request is sent at once and then
            // repeats.
            refreshDisposable = k.a(0L, 100L, TimeUnit.MILLISECONDS).d(new e_2<Long>() {
                @Override
                public final void b(Long tick) {
                    sendStatusRequest();
                }
            });
            pollDisposable = k.a(0L, 100L, TimeUnit.MILLISECONDS).d(new e_2<Long>() {
                @Override
                public final void b(Long tick) {
                    sendPoll();
                }
            });
            timeoutDisposable = k.a(0L, 100L, TimeUnit.MILLISECONDS).d(new e_2<Long>() {
                @Override
                public final void b(Long tick) {
                    sendSyncRequest();
                }
            });
        } else {
            // Real hardware uses a status request every 500 ms, a poll every 3 s and a sync
            // request every 10 s.
            refreshDisposable = k.a(0L, 500L, TimeUnit.MILLISECONDS).d(new e_2<Long>() {
                @Override
                public final void b(Long tick) {
                    sendStatusRequest();
                }
            });
            pollDisposable = k.a(0L, 3L, TimeUnit.SECONDS).d(new e_2<Long>() {
                @Override
                public final void b(Long tick) {
                    sendPoll();
                }
            });
            timeoutDisposable = k.a(0L, 10L, TimeUnit.SECONDS).d(new e_2<Long>() {
                @Override
                public final void b(Long tick) {
                    sendSyncRequest();
                }
            });
        }

        // True only when the name is exactly "Demo Mode" and the address is "0". Objects.equals
        // tolerates a null name or address.
        demoMode.b(Objects.equals(meta.getName(), "Demo Mode") && Objects.equals(meta.getAddress(), "0"));
    }

    public final void setCallback(CommandSender callback) {
        listener = callback;
    }

    /**
     * Publishes the new name only when the current device's address matches. With no current
     * device, only a null address matches.
     */
    public final void renameDevice(String macAddress, String newName) {
        DeviceData device = (DeviceData) getController().getCurrentDevice().a();
        if (Objects.equals(device != null ? device.getAddress() : null, macAddress)) {
            message.b(newName);
        }
    }

    /**
     * Expects a non-null throwable; a null one fails on printStackTrace.
     */
    @Override
    public void onError(String msg, Throwable throwable) {
        logConnectionError("Fatal Connection ErrorCode: \n " + msg, throwable);
        throwable.printStackTrace();
    }

    /**
     * Collects the prefix, cause, message and full stack trace into one text. String.valueOf turns
     * a missing cause or message into "null".
     */
    private void logConnectionError(String prefix, Throwable e) {
        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
             PrintStream printer = new PrintStream(byteStream)) {
            e.printStackTrace(printer);
            StringBuilder appLog = new StringBuilder();
            appLog.append(prefix);
            f.w.e_2.a(appLog);
            appLog.append(String.valueOf(e.getCause()));
            f.w.e_2.a(appLog);
            appLog.append(String.valueOf(e.getMessage()));
            f.w.e_2.a(appLog);
            appLog.append(new String(byteStream.toByteArray(), f.w.c_2.a));
            f.w.e_2.a(appLog);
        } catch (IOException ioException) {
            // Rethrows unchecked, because the interface methods calling this declare no checked
            // exceptions.
            throw new RuntimeException(ioException);
        }
    }

    @Override
    public void onDisconnected() {
        Toast.makeText(appContext, R.string.alert_no_devices, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReady() {
        // Clears the device list and drops the connection, so later requests find no connection
        // and send nothing.
        hasDevices.a(false);
        devices.a(new ArrayList<>());
        if (pollDisposable != null) {
            pollDisposable.b();
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.b();
        }
        if (notifyDisposable != null) {
            notifyDisposable.b();
        }
        if (writeDisposable != null) {
            writeDisposable.b();
        }
        if (requestDisposable != null) {
            requestDisposable.b();
        }

        connection = null;
        connectionMeta = DeviceData.factory.wrap(null);
    }

    /**
     * Each step that yields null ends the subscription quietly, leaving no notification stream
     * active.
     */
    private void subscribeNotifications() {
        g0 current = connection;
        if (current == null) {
            return;
        }
        k notifications = current.a(UUID.fromString("00012222-0405-0607-0809-0A0B0C0D11FF"));
        if (notifications == null) {
            return;
        }
        // Stream errors are routed to onError.
        k recovered = notifications.e(new f_2() {
            @Override
            public Object a(Object error) {
                onError("", (Throwable) error);
                return null;
            }
        });
        if (recovered == null) {
            return;
        }
        k observed = recovered.a(e.a.x.b.a_2.a());
        if (observed == null) {
            return;
        }
        k flattened = observed.b(ResponseMapper.INSTANCE);
        if (flattened == null) {
            return;
        }
        notifyDisposable = flattened.a(e.a.x.b.a_2.a()).a(new e_2<byte[]>() {
            @Override
            public final void b(byte[] response) throws IOException {
                // The first byte-level command decoded from the packet selects the handler.
                dispatchCommand(PacketCodec.INSTANCE.getCommand(response), response);
            }
        }, new e_2<Throwable>() {
            @Override
            public final void b(Throwable e) {
                onError("", e);
            }
        });
    }

    /**
     * Writes an encoded packet to the service characteristic. With no connection nothing is sent
     * and the handle is null.
     */
    public final void sendWrite(byte command, byte[] payload, f.r.c.b_2<? super byte[], f.o> callback) {
        byte[] buffer = PacketCodec.INSTANCE.encode(command, payload);
        g0 current = connection;
        writeDisposable = current != null ? current.b()
                .a(SERVICE_UUID)
                .a(buffer)
                .a()
                .a(e.a.x.b.a_2.a())
                .a(new e_2<byte[]>() {
                    @Override
                    public final void b(byte[] bytes) {
                        // The subscription disposes itself after its single result or error. The
                        // callback may be null.
                        if (writeDisposable != null) {
                            writeDisposable.b();
                        }
                        if (callback != null) {
                            callback.a(bytes);
                        }
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public final void b(Throwable e) {
                        if (writeDisposable != null) {
                            writeDisposable.b();
                        }
                        onError("", e);
                    }
                }) : null;
    }

    /**
     * Sends an encoded request. Every call replaces requestDisposable; with no connection it
     * becomes null.
     */
    public final void sendRequest(byte command, byte[] payload, f.r.c.b_2<? super byte[], f.o> callback) {
        g0 current = connection;
        r single;
        r observed;
        c_2 disposable;
        if (current != null
                && (single = current.a(SERVICE_UUID, PacketCodec.INSTANCE.encode(command, payload))) != null
                && (observed = single.a(e.a.x.b.a_2.a())) != null) {
            disposable = observed.a(new e_2<byte[]>() {
                @Override
                public final void b(byte[] success) {
                    if (requestDisposable != null) {
                        requestDisposable.b();
                    }
                    if (callback != null) {
                        callback.a(success);
                    }
                }
            }, new e_2<Throwable>() {
                @Override
                public final void b(Throwable e) {
                    if (requestDisposable != null) {
                        requestDisposable.b();
                    }
                    onError("", e);
                }
            });
        } else {
            disposable = null;
        }
        requestDisposable = disposable;
    }

    /**
     * Sends the local time as six bytes: year minus 2000, month made one-based, day, hour, minute,
     * second. A year 2000+n is sent as n, so only offsets up to 255 fit a byte.
     */
    private void sendTimeSync() {
        Calendar date = Calendar.getInstance();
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
        // Commands 83, 85 and 93 are handled here; any other command goes to the registered
        // CommandSender and is dropped when none is set.
        switch (command) {
            case 83:
                handleDeviceInfo(DeviceFlags.PARSER.fromBytes(payload));
                break;
            case 85:
                applyDevices(payload);
                break;
            case 93:
                // The first status response stops the periodic status requests.
                if (refreshDisposable != null) {
                    refreshDisposable.b();
                }
                applyStatusFlags(FunctionModel.factory.fromBytes(payload));
                break;
            default:
                if (listener != null) {
                    listener.onCommand(command, payload);
                }
                break;
        }
    }

    private void applyDevices(byte[] payload) {
        Collection list = ErrorCode.companion.fromBytes(PacketCodec.INSTANCE.getPayload(payload));
        // Publishes only when the decoded list differs, so observers see no repeat of an equal
        // list. A null or empty list marks no devices.
        if (!Objects.equals(list, devices.a())) {
            hasDevices.b(!(list == null || list.isEmpty()));
            ((o) devices).b(list);
        }
    }

    private void applyStatusFlags(FunctionModel flags) {
        connectedFlag.a(flags.isConnected());
        onlineFlag.a(flags.isOnline());
        pairedFlag.a(flags.isPaired());
        lockedFlag.a(flags.isLocked());
        busyFlag.a(flags.isBusy());
        errorFlag.a(flags.hasError());
        readyFlag.a(flags.isReady());
        alarmFlag.a(flags.hasAlarm());
    }

    private void handleDeviceInfo(DeviceFlags flags) {
        this.deviceState.b(flags);
        if (listener != null) {
            listener.onDeviceInfo(flags);
        }
    }

    private void sendPoll() {
        sendRequest((byte) 82, EMPTY_BYTES, null);
    }

    private void sendSyncRequest() {
        sendRequest((byte) 84, EMPTY_BYTES, null);
    }

    private void sendStatusRequest() {
        sendRequest((byte) 92, EMPTY_BYTES, null);
    }

    /**
     * The lazily created manager is exposed through the DeviceManager type.
     */
    public final DeviceManager getController() {
        return (DeviceManager) controllerLazy.getValue();
    }

    public final o<Boolean> getDemoMode() {
        return demoMode;
    }

    public final o<String> getMessage() {
        return message;
    }

    public final o<List<ErrorCode>> getDevices() {
        return devices;
    }

    public final o<Boolean> getOnlineFlag() {
        return onlineFlag;
    }

    public final o<Boolean> getPairedFlag() {
        return pairedFlag;
    }

    public final o<Boolean> getLockedFlag() {
        return lockedFlag;
    }

    public final o<Boolean> getHasDevices() {
        return hasDevices;
    }

    public final o<Boolean> getBusyFlag() {
        return busyFlag;
    }

    public final o<Boolean> getErrorFlag() {
        return errorFlag;
    }

    public final o<Boolean> getReadyFlag() {
        return readyFlag;
    }

    public final o<Boolean> getAlarmFlag() {
        return alarmFlag;
    }

    public final o<Boolean> getConnectedFlag() {
        return connectedFlag;
    }

    public final DeviceData.Wrapper getConnectionMeta() {
        return connectionMeta;
    }

    public final o<DeviceFlags> getDeviceState() {
        return deviceState;
    }
}
