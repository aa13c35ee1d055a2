/*
 * Reads and writes typed values in one private SharedPreferences file. It also keeps a registry of
 * known devices: a string set of addresses plus one name entry per address. Every write uses its
 * own editor with apply, which updates the in-memory values at once and saves to disk in the
 * background. Byte arrays are stored as strings and turned back into bytes on read.
 */
package de.renvivex.duravit.adapters

import android.content.Context

object PreferencesHelper {
    private const val BLE_SHARED_PREFERENCES = "de.renvivex.duravit"
    private const val KNOWN_DEVICES = "known_devices"
    private const val KNOWN_DEVICES_NAME_PREFIX = "device_name_"

    /**
     * SharedPreferences runs clear before the puts of the same edit, so the onboarding flag
     * survives the wipe.
     */
    fun Context.clearPreferences() {
        getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().clear()
                .putBoolean("onboarding_shown", true)
                .apply()
    }

    fun Context.saveByteArrayPreference(key: String, value: ByteArray) {
        // One character per byte, so any bytes read back unchanged.
        getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(key, String(value, Charsets.ISO_8859_1)).apply()
    }

    fun Context.saveIntPreference(key: String, value: Int) {
        getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply()
    }

    fun Context.saveBooleanPreference(key: String, value: Boolean) {
        getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply()
    }

    fun Context.saveStringPreference(key: String, value: String) {
        getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply()
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    fun Context.getByteArrayPreference(key: String): ByteArray? {
        return getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getString(key, null)?.toByteArray(Charsets.ISO_8859_1)
    }

    /**
     * The nullable return type is never null here, because getInt falls back to defaultValue.
     */
    fun Context.getIntPreference(key: String, defaultValue: Int): Int? {
        return getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getInt(key, defaultValue)
    }

    fun Context.getBooleanPreference(key: String, defaultValue: Boolean): Boolean {
        return getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue)
    }

    fun Context.getStringPreference(key: String, defaultValue: String): String {
        val value = getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getString(key, null)
        return value ?: defaultValue
    }

    fun Context.getStringPreference(key: String): String {
        return getStringPreference(key, "")
    }

    fun Context.saveSet(set: Set<String>) {
        getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putStringSet(KNOWN_DEVICES, set).apply()
    }

    /**
     * Gives an empty set when no address has been saved yet.
     */
    fun Context.getKnownDeviceAddresses(): MutableSet<String>? {
        return getSharedPreferences(BLE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getStringSet(KNOWN_DEVICES, HashSet<String>())
    }

    /**
     * Saving the same address twice keeps a single set entry and overwrites its name. For example,
     * address m1 with name Bath ends up in the set, with the name stored under key device_name_m1.
     */
    fun Context.saveDevicePreference(name: String, macAddress: String) {
        // copy, the set returned by getStringSet must not be modified
        val knownDevices = getKnownDeviceAddresses()?.let { HashSet(it) } ?: HashSet()
        knownDevices.add(macAddress)
        saveSet(knownDevices)
        saveStringPreference("$KNOWN_DEVICES_NAME_PREFIX$macAddress", name)
    }
}
