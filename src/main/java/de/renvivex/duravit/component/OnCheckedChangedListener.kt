/*
 * The callback SettingsSwitch uses, which passes the switch state without the view.
 */
package de.renvivex.duravit.component

/**
 * Receives only the new checked state of a settings switch.
 */
interface OnCheckedChangedListener {
	fun onCheckedChanged(isChecked: Boolean)
}
