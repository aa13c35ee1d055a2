/*
 * A frame layout that inflates its own layout, puts the android:src drawable on the inner icon,
 * and ties selection and animation to one observable flag. The flag is handed to the binding,
 * which also reacts to it. A property callback then runs triggerVisualChange on every change, so
 * callers only need to set pressedState.
 */
package de.renvivex.duravit.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import de.renvivex.duravit.R
import de.renvivex.duravit.databinding.AnimatedBaseBinding

/**
 * Home screen button: an icon (android:src) with an animation on top. pressedState marks the
 * button as the selected one; every change of it runs triggerVisualChange.
 */
class AnimatedButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	private val binding: AnimatedBaseBinding
	val pressedState = ObservableBoolean()

	/**
	 * Shows the pressed state: the button is selected and its animation plays from the start, or
	 * it is deselected and the animation stops.
	 */
	fun triggerVisualChange() {
		val pressed = pressedState.get()
		isSelected = pressed
		if (pressed) {
			binding.lottieView.progress = 0f
			binding.lottieView.playAnimation()
		} else {
			binding.lottieView.cancelAnimation()
		}
	}

	init {
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_animated_button, this, true)
		// Giving the flag to the binding lets the layout show or hide the animation view from the
		// same state that drives selection here.
		binding.setObservable(pressedState)
		// Only android:src is requested, so index 0 of the styled array is that drawable.
		// Recycling returns the array once the drawable has been taken.
		val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src))
		binding.imageView.setImageDrawable(styled.getDrawable(0))
		styled.recycle()
		// The callback is added after binding is assigned, so triggerVisualChange can never run
		// against an unset binding.
		pressedState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
			override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
				triggerVisualChange()
			}
		})
	}
}
