/*
 * A row with a label and a Switch, both set through the inflated binding. The switch getter
 * exposes the inner view so callers can attach listeners to it directly.
 */
package de.renvivex.duravit.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import de.renvivex.duravit.R
import de.renvivex.duravit.databinding.SwitchTextBinding

/**
 * Settings row: a label and a Switch. Listeners go on the inner switch.
 */
class SwitchWithLabel(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

	private val binding: SwitchTextBinding

	val switch: Switch
		get() = binding.toggle

	fun setText(text: String?) {
		binding.titleText.text = text
	}

	/**
	 * This only sets the Switch, and its own listener fires if the state changes. No label
	 * highlight is updated here.
	 */
	fun setChecked(checked: Boolean) {
		binding.toggle.isChecked = checked
	}

	init {
		orientation = HORIZONTAL
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_label_switch, this, true)
	}
}
