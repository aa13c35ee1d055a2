package de.renvivex.duravit.ble

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.o
import c.c.a.d0
import c.c.a.g0
import c.c.a.h0
import c.c.a.m0.e_2
import de.renvivex.duravit.ble.DeviceManager.ConnectionStep
import de.renvivex.duravit.adapters.PreferencesHelper
import e.a.a0.f_2
import e.a.f0.b_2
import e.a.k
import e.a.q
import e.a.x.b.a_2
import e.a.y.c_2
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

class BluetoothViewModel(appContext: Application): androidx.lifecycle.a_2(appContext), DeviceManager {
    private lateinit var scheduler: q
    private val application = appContext

    private val deviceStore = DeviceStore(application)

    private var initSubscription: c_2? = null
    private var scanSubscription: c_2? = null
    private var connectSubscription: c_2? = null
    private var stateSubscription: c_2? = null
    private var notificationSubscription: c_2? = null
    private var listener: ConnectionCallback? = null
    private var deviceListener: StateListener? = null

    private val devices: o<Set<DeviceData>> = o()
    private val scannedDevices: o<Set<DeviceData>> = o()
    private val connectedDevice: o<DeviceData> = o()
    private val state: o<ConnectionState> = o()
    private var connectionState: o<g0> = o()

    private val bluetoothClient by lazy { d0.a(application) }

    // Debug devices are served locally instead of by the BLE client
    private fun getRxDevice(macAddress: String): h0 {
        return if (macAddress in DebugDevices.deviceNames) {
            DebugDevices.createConnection(macAddress)
        } else {
            bluetoothClient.a(macAddress)
        }
    }

    /**
     * scheduler is lateinit and first assigned in reset(), so this must run before any chain is
     * built.
     */
    init {
        reset()
    }

    private fun onBluetoothState(bluetoothState: d0.a_2) {
        when (bluetoothState) {
            d0.a_2.READY -> startScan2()
            d0.a_2.LOCATION_PERMISSION_NOT_GRANTED -> state.b(ConnectionState.LOCALISATION_REQUESTED)
            d0.a_2.BLUETOOTH_NOT_ENABLED -> state.b(ConnectionState.BLUETOOTH_REQUESTED)
            d0.a_2.LOCATION_SERVICES_NOT_ENABLED -> state.b(ConnectionState.LOCATION_DISABLED)
            d0.a_2.BLUETOOTH_NOT_AVAILABLE -> state.b(ConnectionState.BLUETOOTH_UNSUPPORTED)
        }
    }

    private fun onConnected(connection: g0, device: DeviceData, bytes: ByteArray?) {
        // Debug devices are never persisted through deviceStore.
        if (!device.isDebug) {
            deviceStore.saveConnectedDevice(devices, scannedDevices, device, bytes)
        }
        connectedDevice.b(device)
        connectionState.b(connection)
        state.b(ConnectionState.CONNECTED)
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

    private fun subscribeNotifications(device: DeviceData, connection: g0) {
        notificationSubscription?.b()
        // Set up only when no PIN is stored. Received bytes reach onConnected, which hands them to
        // deviceStore for non-debug devices.
        notificationSubscription = connection
            .a(UUID.fromString("00014444-0405-0607-0809-0A0B0C0D11FF"))
            .e { error ->
                reportErrorTo(ConnectionStep.NOTIFICATION, error)
                null
            }
            .c(INITIAL_REQUEST_TIMEOUT)
            .a(a_2.a())
            .b(scheduler)
            .b(PASS_THROUGH_MAPPER)
            .c(INITIAL_REQUEST_TIMEOUT)
            .a(a_2.a())
            .b(scheduler)
            .a({ bytes ->
                onConnected(connection, device, bytes)
            }, { error ->
                reportErrorTo(ConnectionStep.KEY_RESPONSE, error)
            })
    }

    @SuppressLint("CheckResult")
    private fun sendKey(device: DeviceData, connection: g0, bytes: ByteArray?) {
        val KEY_CHARACTERISTIC_UUID = UUID.fromString("00014444-0405-0607-0809-0A0B0C0D11FF")

        // With no PIN, the four ASCII bytes of "0000" are written. The success branch then skips
        // onConnected, so completion depends on the notification subscription.
        connection
            .a(KEY_CHARACTERISTIC_UUID, bytes ?: "0000".toByteArray())
            .a(a_2.a())
            .b(scheduler)
            .a({ _ ->
                bytes?.let {
                    onConnected(connection, device, it)
                }
            }, { error ->
                reportErrorTo(ConnectionStep.SEND_KEY, error)
            })
    }

    private fun connectToDevice(device: DeviceData, rxDevice: h0, connection: g0) {
        // PINs are stored per device, keyed by its macAddress.
        val pin = PreferencesHelper.getByteArrayPreference(application, "device_PIN_${device.macAddress}")

        if (pin == null) {
            // Subscribed before sendKey runs at the end of this method.
            subscribeNotifications(device, connection)
            state.b(ConnectionState.AWAITING_BUTTON)
        }
        else {
            state.b(ConnectionState.CONNECTING)
        }

        stateSubscription?.b()
        stateSubscription = rxDevice.c()
            .a(a_2.a())
            .b(scheduler)
            .a({ error ->
                reportErrorTo(ConnectionStep.STATE_CHANGE, error)
            })
            .d { stateChange ->
                when (stateChange) {
                    // DISCONNECTING is handled like DISCONNECTED, so the selected device and
                    // connection are cleared as soon as teardown begins.
                    g0.b_2.DISCONNECTING, g0.b_2.DISCONNECTED -> {
                        deviceListener?.onReady()
                        state.b(ConnectionState.DISCONNECTED)
                        connectedDevice.b(null)
                        connectionState.b(null)
                        stateSubscription?.b()
                    }
                    else -> {}
                }
            }

        sendKey(device, connection, pin)
    }

    private fun isDuravitDevice(result: e_2): Boolean {
        // A null anywhere in the chain counts as no match. The comparison ignores case.
        return result.a()?.a()?.toUpperCase()?.contains("DURAVIT") ?: false
    }

    @Throws(IOException::class)
    private fun handleScanResult(result: e_2) {
        // A non-null result starts connect directly from the scan callback.
        deviceStore.onScanResult(
            devices,
            scannedDevices,
            result
        )?.let { connect(it) }
    }

    private fun reset() {
        initSubscription?.b()
        connectionState.b(null)
        connectedDevice.b(null)
        state.b(ConnectionState.NEW)
        // Chains built after this use the new scheduler; chains already running keep the one they
        // were built with.
        scheduler = b_2.b()
        deviceStore.reset(devices, scannedDevices)
    }

    private fun startScan2() {
        state.b(ConnectionState.SCANNING)
        val scanSettings = c.c.a.m0.f_2.b_2()
            .a()

        // No filters, so every result reaches the name check below.
        val scanFilters = emptyList<c.c.a.m0.c_2>().toTypedArray()

        scanSubscription = bluetoothClient.a(scanSettings, *scanFilters)
            .a(a_2.a())
            .b(scheduler)
            .c(SCAN_TIMEOUT)
            .a { scanResult -> isDuravitDevice(scanResult) }
            .c {
                runOnMainThread {
                    // Acts only if nothing moved the state on, since connect sets CONNECTING
                    // first. onDisconnected fires only when no address was processed.
                    if (state.a() == ConnectionState.SCANNING) {
                        state.b(ConnectionState.DISCONNECTED)
                        if (!deviceStore.hasProcessedAddresses()) {
                            listener?.onDisconnected()
                        }
                    }
                }
            }
            .a({ result ->
                handleScanResult(result)
            }, { error ->
                reportErrorTo(ConnectionStep.SCAN, error)
            })
    }



    /**
     * Returns scannedDevices; getScannedDevices returns devices.
     */
    override fun getDevices(): o<Set<DeviceData>> {
        return scannedDevices
    }

    override fun connect(device: DeviceData) {
        state.b(ConnectionState.CONNECTING)
        scanSubscription?.b()
        val rxDevice = getRxDevice(device.macAddress)

        connectSubscription?.b()
        connectSubscription = rxDevice.a(false)
            .a(a_2.a())
            .b(scheduler)
            .a({ connection ->
                connectToDevice(device, rxDevice, connection)
            }, { error ->
                reportErrorTo(ConnectionStep.CONNECT, error)
            })
    }

    override fun setConnectionCallback(listener: ConnectionCallback) {
        this.listener = listener
    }

    override fun setStateListener(listener: StateListener) {
        this.deviceListener = listener
    }

    override fun disconnect() {
        // Besides disconnecting, this restarts from NEW, and a READY client state leads to
        // startScan2.
        reset()

        initSubscription = bluetoothClient
            .b()
            .d(bluetoothClient.a())
            .a(a_2.a())
            .b(scheduler)
            .a({ bluetoothState ->
                onBluetoothState(bluetoothState)
            }, { error ->
                reportErrorTo(ConnectionStep.BT_INIT, error)
            })
    }

    override fun getScannedDevices(): o<Set<DeviceData>> {
        return devices
    }

    override fun getSelectedDevice(): o<DeviceData> {
        return connectedDevice
    }

    override fun getState(): o<ConnectionState> {
        return state
    }

    override fun startScan() {
        // No scan starts here: only the connected device's flag in scannedDevices is cleared.
        scannedDevices.apply {
            a()?.find { it.macAddress == connectedDevice.a()?.macAddress }?.setConnected(false)
            b(a())
        }
        connectSubscription?.b()
    }

    override fun stopScan() {
        // Connects to the demo device instead of stopping a scan.
        connect(DebugDevices.demoDevice)
    }

    companion object {
        /**
         * Applied twice in subscribeNotifications: 50 s for the notification setup, then 50 s per
         * received value.
         */
        private val INITIAL_REQUEST_TIMEOUT = k.a(50, TimeUnit.SECONDS)
        private val SCAN_TIMEOUT = k.a(10, TimeUnit.SECONDS)

        /**
         * Identity mapping: values pass through unchanged.
         */
        private val PASS_THROUGH_MAPPER = f_2<k<ByteArray>, k<ByteArray>> { it }
    }
}
