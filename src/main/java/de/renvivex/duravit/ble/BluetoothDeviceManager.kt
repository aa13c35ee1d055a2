/*
 * Drives the BLE lifecycle from adapter state to a paired connection and publishes each stage
 * through LiveData. start resets and then watches the client state. READY starts a 10-second scan
 * filtered to names containing DURAVIT, and a device that DeviceStore returns from a scan result
 * is passed to connect. After the link is established, connectToDevice looks up a stored PIN. If
 * there is none, it subscribes to notifications and waits for the button. Either way it writes the
 * key, and a reply or stored PIN leads to onConnected, which saves the device and posts CONNECTED.
 * Chains deliver on the main thread. Any failure is posted to reportErrorTo, which resets the
 * state and informs the ConnectionCallback.
 */
package de.renvivex.duravit.ble

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.scan.ScanResult
import de.renvivex.duravit.ble.DeviceManager.ConnectionStep
import de.renvivex.duravit.adapters.PreferencesHelper
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Held as an AndroidViewModel so the connection state outlives screen recreation. The getters
 * return the mutable LiveData itself.
 */
class BluetoothDeviceManager(appContext: Application): androidx.lifecycle.AndroidViewModel(appContext), DeviceManager {
    /**
     * Every chain subscribes on this scheduler. reset assigns it.
     */
    private lateinit var scheduler: Scheduler
    private val application = appContext

    /**
     * Owns persistence and the contents of storedDevices and availableDevices. This class hands it
     * both LiveData objects on each call.
     */
    private val deviceStore = DeviceStore(application)

    /**
     * Handles kept so later steps can end chains: reset disposes init, connect disposes scan and
     * the previous connect, and connectToDevice and subscribeNotifications replace their own.
     */
    private var initSubscription: Disposable? = null
    private var scanSubscription: Disposable? = null
    private var connectSubscription: Disposable? = null
    private var stateSubscription: Disposable? = null
    private var notificationSubscription: Disposable? = null
    /**
     * Receives errors and the no-device result of a scan.
     */
    private var listener: ConnectionCallback? = null
    /**
     * Told when a device is connected and, through onReady, when it disconnects.
     */
    private var deviceListener: StateListener? = null

    /**
     * LiveData setValue needs the main thread, which is why every chain observes on
     * AndroidSchedulers.mainThread() and errors are posted through runOnMainThread.
     */
    private val storedDevices: MutableLiveData<Set<DeviceData>> = MutableLiveData()
    private val availableDevices: MutableLiveData<Set<DeviceData>> = MutableLiveData()
    private val connectedDevice: MutableLiveData<DeviceData> = MutableLiveData()
    private val state: MutableLiveData<ConnectionState> = MutableLiveData()
    private var activeConnection: MutableLiveData<RxBleConnection> = MutableLiveData()

    /**
     * Created on first use, so a manager that only serves debug devices never builds the client.
     */
    private val bluetoothClient by lazy { RxBleClient.create(application) }

    // Debug devices are served locally instead of by the BLE client
    private fun getRxDevice(macAddress: String): RxBleDevice {
        return if (macAddress in DebugDevices.INSTANCE.addresses) {
            DebugDevices.INSTANCE.createConnection(macAddress)
        } else {
            bluetoothClient.getBleDevice(macAddress)
        }
    }

    /**
     * scheduler is lateinit and first assigned in reset(), so this must run before any chain is
     * built.
     */
    init {
        reset()
    }

    private fun onBluetoothState(bluetoothState: RxBleClient.State) {
        // Each READY report starts a new scan, for example when Bluetooth is switched back on.
        // States not listed change nothing.
        when (bluetoothState) {
            RxBleClient.State.READY -> startScan()
            RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> state.setValue(ConnectionState.LOCALISATION_REQUESTED)
            RxBleClient.State.BLUETOOTH_NOT_ENABLED -> state.setValue(ConnectionState.BLUETOOTH_REQUESTED)
            RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> state.setValue(ConnectionState.LOCATION_DISABLED)
            RxBleClient.State.BLUETOOTH_NOT_AVAILABLE -> state.setValue(ConnectionState.BLUETOOTH_UNSUPPORTED)
        }
    }

    private fun onConnected(connection: RxBleConnection, device: DeviceData, bytes: ByteArray?) {
        // Debug devices are never persisted through deviceStore.
        if (!device.isDebug) {
            deviceStore.saveConnectedDevice(storedDevices, availableDevices, device, bytes)
        }
        // The device and connection are set before CONNECTED, so state observers can already read
        // the selected device.
        connectedDevice.setValue(device)
        activeConnection.setValue(connection)
        state.setValue(ConnectionState.CONNECTED)
        deviceListener?.onStateChanged(connection, device)
    }


    /**
     * Reset and listener call are posted to the main looper, so they run after the current
     * callback returns, on any reporting thread.
     */
    private fun reportErrorTo(step: ConnectionStep, error: Throwable) {
        runOnMainThread {
            reset()
            listener?.onError(step.toString(), error)
        }
    }

    private fun runOnMainThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    private fun subscribeNotifications(device: DeviceData, connection: RxBleConnection) {
        // Keeps only one notification chain per manager.
        notificationSubscription?.dispose()
        // Set up only when no PIN is stored. Received bytes reach onConnected, which hands them to
        // deviceStore for non-debug devices.
        notificationSubscription = connection
            .setupNotification(UUID.fromString("00014444-0405-0607-0809-0A0B0C0D11FF"))
            .onErrorResumeNext(Function { error: Throwable ->
                reportErrorTo(ConnectionStep.NOTIFICATION, error)
                // After an error is reported, the stream completes empty, so this chain never
                // calls onConnected.
                Observable.empty()
            })
            .takeUntil(INITIAL_REQUEST_TIMEOUT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .flatMap(PASS_THROUGH_MAPPER)
            .takeUntil(INITIAL_REQUEST_TIMEOUT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe({ bytes ->
                onConnected(connection, device, bytes)
            }, { error ->
                reportErrorTo(ConnectionStep.KEY_RESPONSE, error)
            })
    }

    @SuppressLint("CheckResult")
    private fun sendKey(device: DeviceData, connection: RxBleConnection, bytes: ByteArray?) {
        val KEY_CHARACTERISTIC_UUID = UUID.fromString("00014444-0405-0607-0809-0A0B0C0D11FF")

        // With no PIN, the four ASCII bytes of "0000" are written. The success branch then skips
        // onConnected, so completion depends on the notification subscription.
        connection
            .writeCharacteristic(KEY_CHARACTERISTIC_UUID, bytes ?: "0000".toByteArray())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe({ _ ->
                bytes?.let {
                    onConnected(connection, device, it)
                }
            }, { error ->
                reportErrorTo(ConnectionStep.SEND_KEY, error)
            })
    }

    private fun connectToDevice(device: DeviceData, rxDevice: RxBleDevice, connection: RxBleConnection) {
        // PINs are stored per device, keyed by its macAddress.
        val pin = PreferencesHelper.run { application.getByteArrayPreference("device_PIN_${device.macAddress}") }

        if (pin == null) {
            // Subscribed before sendKey runs at the end of this method.
            subscribeNotifications(device, connection)
            state.setValue(ConnectionState.AWAITING_BUTTON)
        }
        else {
            state.setValue(ConnectionState.CONNECTING)
        }

        // Only the latest connection's state changes are watched.
        stateSubscription?.dispose()
        stateSubscription = rxDevice.observeConnectionStateChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .doOnError({ error ->
                reportErrorTo(ConnectionStep.STATE_CHANGE, error)
            })
            .subscribe { stateChange ->
                when (stateChange) {
                    // DISCONNECTING is handled like DISCONNECTED, so the selected device and
                    // connection are cleared as soon as teardown begins.
                    RxBleConnection.RxBleConnectionState.DISCONNECTING, RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                        // onReady runs before DISCONNECTED is posted.
                        deviceListener?.onReady()
                        state.setValue(ConnectionState.DISCONNECTED)
                        connectedDevice.setValue(null)
                        activeConnection.setValue(null)
                        // The first disconnect event ends this chain, so a later reconnect needs a
                        // new connectToDevice.
                        stateSubscription?.dispose()
                    }
                    else -> {}
                }
            }

        // A null pin makes sendKey write the "0000" bytes and wait for the notification path.
        sendKey(device, connection, pin)
    }

    private fun isDuravitDevice(result: ScanResult): Boolean {
        // A null anywhere in the chain counts as no match. The comparison ignores case.
        return result.bleDevice?.name?.uppercase()?.contains("DURAVIT") ?: false
    }

    @Throws(IOException::class)
    private fun handleScanResult(result: ScanResult) {
        // A non-null result starts connect directly from the scan callback.
        deviceStore.onScanResult(
            storedDevices,
            availableDevices,
            result
        )?.let { connect(it) }
    }

    private fun reset() {
        initSubscription?.dispose()
        activeConnection.setValue(null)
        connectedDevice.setValue(null)
        // NEW is posted even if a device was connected a moment before.
        state.setValue(ConnectionState.NEW)
        // Chains built after this use the new scheduler; chains already running keep the one they
        // were built with.
        scheduler = Schedulers.io()
        // DeviceStore resets its own data and both device sets.
        deviceStore.reset(storedDevices, availableDevices)
    }

    private fun startScan() {
        state.setValue(ConnectionState.SCANNING)
        // Built with default scan settings.
        val scanSettings = com.polidea.rxandroidble2.scan.ScanSettings.Builder()
            .build()

        // No filters, so every result reaches the name check below.
        val scanFilters = emptyList<com.polidea.rxandroidble2.scan.ScanFilter>().toTypedArray()

        scanSubscription = bluetoothClient.scanBleDevices(scanSettings, *scanFilters)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .takeUntil(SCAN_TIMEOUT)
            .filter { scanResult -> isDuravitDevice(scanResult) }
            .doFinally {
                runOnMainThread {
                    // Acts only if nothing moved the state on, since connect sets CONNECTING
                    // first. onDisconnected fires only when no address was processed.
                    if (state.getValue() == ConnectionState.SCANNING) {
                        state.setValue(ConnectionState.DISCONNECTED)
                        if (!deviceStore.hasProcessedAddresses()) {
                            listener?.onDisconnected()
                        }
                    }
                }
            }
            .subscribe({ result ->
                handleScanResult(result)
            }, { error ->
                reportErrorTo(ConnectionStep.SCAN, error)
            })
    }



    override fun getAvailableDevices(): MutableLiveData<Set<DeviceData>> {
        return availableDevices
    }

    override fun connect(device: DeviceData) {
        state.setValue(ConnectionState.CONNECTING)
        scanSubscription?.dispose()
        val rxDevice = getRxDevice(device.macAddress)

        connectSubscription?.dispose()
        // false asks RxAndroidBle for a direct connection rather than its background autoConnect
        // mode.
        connectSubscription = rxDevice.establishConnection(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe({ connection ->
                connectToDevice(device, rxDevice, connection)
            }, { error ->
                reportErrorTo(ConnectionStep.CONNECT, error)
            })
    }

    override fun setConnectionCallback(listener: ConnectionCallback) {
        // Only one callback is kept. A later call replaces it.
        this.listener = listener
    }

    override fun setStateListener(listener: StateListener) {
        // Only one listener is kept. A later call replaces it.
        this.deviceListener = listener
    }

    override fun start() {
        // Restarts from NEW without dropping a live connection, and a READY client state leads to
        // startScan.
        reset()

        initSubscription = bluetoothClient
            .observeStateChanges()
            .startWith(bluetoothClient.getState())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe({ bluetoothState ->
                onBluetoothState(bluetoothState)
            }, { error ->
                reportErrorTo(ConnectionStep.BT_INIT, error)
            })
    }

    override fun getStoredDevices(): MutableLiveData<Set<DeviceData>> {
        return storedDevices
    }

    override fun getSelectedDevice(): MutableLiveData<DeviceData> {
        return connectedDevice
    }

    override fun getState(): MutableLiveData<ConnectionState> {
        return state
    }

    override fun disconnect() {
        // Clears the connected device's flag in availableDevices, then drops the connection.
        availableDevices.apply {
            // Clears the flag on the element whose macAddress matches the connected device. With
            // no connected device the comparison is against null.
            getValue()?.find { it.macAddress == connectedDevice.getValue()?.macAddress }?.setSelected(false)
            // Sets the same set again so observers hear about the mutated element.
            setValue(getValue())
        }
        // Disposing the connection chain ends the RxAndroidBle connection, and the state chain
        // then reports the disconnect.
        connectSubscription?.dispose()
    }

    override fun connectDemoDevice() {
        // The demo device takes the same path as a scanned one, starting with CONNECTING.
        connect(DebugDevices.INSTANCE.demoDevice)
    }

    companion object {
        /**
         * Applied twice in subscribeNotifications: 50 s for the notification setup, then 50 s per
         * received value.
         */
        private val INITIAL_REQUEST_TIMEOUT = Observable.timer(50, TimeUnit.SECONDS)
        /**
         * Observable.timer is cold, so each scan's takeUntil starts its own 10-second count.
         */
        private val SCAN_TIMEOUT = Observable.timer(10, TimeUnit.SECONDS)

        /**
         * Identity mapping: values pass through unchanged.
         */
        private val PASS_THROUGH_MAPPER = Function<Observable<ByteArray>, Observable<ByteArray>> { it }
    }
}
