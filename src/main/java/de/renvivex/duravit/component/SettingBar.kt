/*
 * A horizontal bar that pairs two step buttons with a slider for one feature code. Button taps
 * report a step of -1 or +1 to the SliderListener. Touching the slider resizes its progress view
 * to follow the finger, and lifting the finger reports the position as a fraction of the slider
 * width. bindProgress stores a LiveData source and a range, then animates the progress view to the
 * matching width after layout. Listener callbacks fire only when both listener and featureCode are
 * set.
 */
package de.renvivex.duravit.component

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import de.renvivex.duravit.R
import de.renvivex.duravit.ViewIds
import de.renvivex.duravit.databinding.ImagePairBinding

class SettingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnTouchListener {
	interface SliderListener {
		fun onValueStepped(feature: Byte, direction: Int)
		fun onValueDragged(feature: Byte, value: Float)
	}

	companion object {
	}

	/**
	 * Added to the bound value before scaling; set only by bindProgress.
	 */
	private var offset : Int = 0
	private val binding: ImagePairBinding
	var listener: SliderListener? = null
	var featureCode: Byte? = null
	private var progressSource: MutableLiveData<Int>? = null
	private var max = 3

	private fun getTouchPosition(event: MotionEvent): Float {
		return event.getAxisValue(MotionEvent.AXIS_X)
	}

	/**
	 * Reads the source's current value once rather than observing it. Progress (value plus offset)
	 * over max gives the target width: value 1, offset 3 and max 5 on a 500 px slider give 400 px,
	 * animated from the current width over 500 ms.
	 */
	private fun animateProgress() {
		progressSource?.apply {
			value?.let { bindingProgress ->
				val progress = (bindingProgress + offset)
				val parentWidth = binding.slider.measuredWidth
				val progressWidth = parentWidth * (progress.toFloat() / max)
				val progressLayout = binding.slider.findViewById<FrameLayout>(ViewIds.progress)!!
				val layoutParams = progressLayout.layoutParams
				val widths = IntArray(2)
				widths[0] = binding.slider.findViewById<FrameLayout>(ViewIds.progress)!!.width
				widths[1] = progressWidth.toInt()
				val progressAnimator = ValueAnimator.ofInt(*widths)
				progressAnimator.addUpdateListener { animation ->
					layoutParams.width = animation.animatedValue as Int
					binding.slider.findViewById<FrameLayout>(ViewIds.progress)!!.layoutParams = layoutParams
				}
				progressAnimator.duration = 500
				progressAnimator.start()
			}
		}
	}

	private fun notifyDecrease() {
		if (listener != null && featureCode != null) {
			listener!!.onValueStepped(featureCode!!, -1)
		}
	}

	private fun notifyIncrease() {
		if (listener != null && featureCode != null) {
			listener!!.onValueStepped(featureCode!!, 1)
		}
	}


	private fun setLayout(event: MotionEvent) {
		val position = getTouchPosition(event)
		val layoutParams = binding.slider.findViewById<FrameLayout>(ViewIds.progress)!!.layoutParams
		// During a drag, the progress width tracks the raw touch x in slider coordinates.
		layoutParams.width = position.toInt()
		binding.slider.findViewById<FrameLayout>(ViewIds.progress)!!.layoutParams = layoutParams
	}

	private fun setValue(event: MotionEvent) {
		val parentWidth = binding.slider.measuredWidth
		val position = getTouchPosition(event)
		if (listener != null && featureCode != null) {
			// The reported value is x over the measured width: x 150 on a 600 px slider gives
			// 0.25. A lift beyond either end gives a value outside 0..1.
			listener!!.onValueDragged(featureCode!!, position / parentWidth)
		}
	}

	fun bindProgress(value: MutableLiveData<Int>, min: Int, max: Int) {
		this.progressSource = value
		// max becomes min + max and offset becomes the given max, so min 2 and max 3 give a scale
		// of 5 and an offset of 3. Posting the animation waits for layout, so measuredWidth
		// reflects the laid-out slider.
		this.max = min + max
		this.offset = max
		binding.slider.post { animateProgress() }
	}

	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		when (event?.action) {
			MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
				setLayout(event)
			}
			MotionEvent.ACTION_UP -> {
				setValue(event)
			}

		}
		// Returning true on ACTION_DOWN is what keeps MOVE and UP events coming to this listener.
		return true
	}

	init {
		// Attaches component_slider to this bar; imageTwo steps up and imageOne steps down.
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_slider, this, true)
		binding.imageTwo.setOnClickListener { notifyIncrease() }
		binding.imageOne.setOnClickListener {
			notifyDecrease()
		}
		binding.slider.setOnTouchListener(this)
	}
}
