/*
 * A horizontal row that inflates its own layout and keeps the highlight on its two labels matched
 * to the inner Switch. Both setChecked and the switch's change listener go through showChoice, so
 * a change made in code and a user toggle update the labels the same way.
 */
package de.renvivex.duravit.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import de.renvivex.duravit.R
import de.renvivex.duravit.databinding.TwoTextBinding

/**
 * Choice between two options: the "off" text, a Switch and the "on" text. The text of the current
 * option is shown selected.
 */
class SettingsSwitch(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

	private val binding: TwoTextBinding
	private val toggle: Switch

	fun setOffText(text: String?) {
		binding.primaryText.text = text
	}

	fun setOnText(text: String?) {
		binding.secondaryText.text = text
	}

	/**
	 * Setting isChecked fires the switch's change listener when the state actually changes.
	 * showChoice may then run twice with the same value and give the same result, and the outer
	 * listener is told as well.
	 */
	fun setChecked(checked: Boolean) {
		toggle.isChecked = checked
		showChoice(checked)
	}

	/**
	 * This replaces any earlier switch listener. Passing null still keeps the labels updated when
	 * the switch is toggled.
	 */
	fun setOnCheckedChangedListener(listener: OnCheckedChangedListener?) {
		toggle.setOnCheckedChangeListener { _, isChecked ->
			showChoice(isChecked)
			listener?.onCheckedChanged(isChecked)
		}
	}

	private fun showChoice(checked: Boolean) {
		binding.primaryText.isSelected = !checked
		binding.secondaryText.isSelected = checked
	}

	init {
		orientation = HORIZONTAL
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_settings_switch, this, true)
		// The !! makes construction fail if the inflated layout has no view with this id.
		toggle = findViewById<Switch>(R.id.settings_switch)!!
		// The labels start out matching whatever checked state the layout gave the switch.
		showChoice(toggle.isChecked)
	}
}
