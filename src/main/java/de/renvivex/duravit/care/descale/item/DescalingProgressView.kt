/*
 * Provides one pager page that shows the descaling countdown. `createView` inflates the layout
 * into the parent and binds it to the view model. `restart` relies on that binding, so it must
 * only be called after `createView`. `restart` refreshes the bindings, then animates the progress
 * bar from elapsed to total seconds over the remaining real time while updating the minutes text.
 */
package de.renvivex.duravit.care.descale.item

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import de.renvivex.duravit.care.descale.DescalingViewModel
import de.renvivex.duravit.component.ViewFactoryPagerAdapter
import de.renvivex.duravit.databinding.AbstractDescalingProcessBinding
import kotlin.math.ceil

class DescalingProgressView(
    private val model: DescalingViewModel): ViewFactoryPagerAdapter.ViewFactory {

    private lateinit var dataBindings: AbstractDescalingProcessBinding
    private var animator : ValueAnimator? = null

    override fun createView(parent: ViewGroup): View {
        dataBindings = AbstractDescalingProcessBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        dataBindings.setViewModel(model)
        return dataBindings.root;
    }

    fun restart() {
        dataBindings.notifyChange();
        animateProgress(model.remainingSeconds, model.totalSeconds)
    }

    private fun animateProgress(remainingSeconds: Int, totalSeconds: Int) {
        // Detaching the listeners stops an earlier animator from writing to the views once a new
        // one takes over.
        animator?.removeAllUpdateListeners()
        animator = ValueAnimator().apply {
            // For example, total 600 and remaining 240 animate from 360 to 600 over 240000 ms,
            // which is one unit per real second.
            setIntValues(totalSeconds - remainingSeconds, totalSeconds);
            duration = remainingSeconds * 1000L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                    dataBindings.progressBar.progress = progress
                    // Minutes are rounded up: at progress 361, 239 seconds remain, 239 / 60 ≈
                    // 3.98, which shows as "4"; the text reaches "0" only at the end.
                    val remaining = ceil((totalSeconds - progress) / 60.0).toInt().toString()
                    // The text is written only when the minute number changes, not on every
                    // animation frame.
                    if (dataBindings.minuteText.text != remaining) {
                        dataBindings.minuteText.text = remaining
                    }

            }
            start()
        }
    }
}
