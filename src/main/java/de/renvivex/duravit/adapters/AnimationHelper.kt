/*
 * Animates views in and out by growing or shrinking their layout height with a ValueAnimator, or
 * by fading their alpha with ViewPropertyAnimator. expand and collapse each attach an update
 * listener and an end listener. The update listener writes every animated value into
 * layoutParams.height and requests layout. The end listener sets the final state, WRAP_CONTENT
 * after expanding and GONE after collapsing. fadeOut also hides the view once its fade completes.
 */
package de.renvivex.duravit.adapters

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

object AnimationHelper {
    /**
     * The view must have a parent that is a View, or the cast throws; that parent's current width
     * fixes the measured width.
     */
    fun expand(view: View, duration: Long) {
        // As wide as its parent, as tall as its content.
        view.measure(View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight

        // Starting at 1 instead of the current height also resets a view that an earlier collapse
        // left at height 0.
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE

        val animator = ValueAnimator.ofInt(1, targetHeight)
        animator.addUpdateListener(ExpandUpdateListener(view = view))
        animator.addListener(ExpandEndListener(view = view))
        animator.duration = duration
        // Views of 110 pixels or taller overshoot past their target before settling, while shorter
        // ones only decelerate.
        animator.interpolator = if(targetHeight >= 110) OvershootInterpolator()
        else DecelerateInterpolator()
        animator.start()
    }

    fun collapse(view: View, duration: Long) {
        // This starts from the last measured height, so the view must have been measured and laid
        // out before.
        val animator = ValueAnimator.ofInt(view.measuredHeight, 0)
        animator.addUpdateListener(CollapseUpdateListener(view = view))
        animator.addListener(CollapseEndListener(view = view))
        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    fun fadeIn(view: View, duration: Long) {
        // Alpha animates from its current value, so a view that is already fully opaque appears at
        // once, while after fadeOut it fades up from 0.
        view.visibility = View.VISIBLE
        view.animate()
                .alpha(1.0f)
                .setDuration(duration)
                .start()
    }

    fun fadeOut(view: View, duration: Long) {
        view.animate()
                .alpha(0.0f)
                .setDuration(duration)
                .withEndAction(HideRunnable(view))
                .start()
    }

    private class HideRunnable(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.GONE
        }
    }

    private class ExpandUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            view.layoutParams.height = valueAnimator.animatedValue as Int
            view.requestLayout()
        }
    }

    private class CollapseUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            view.layoutParams.height = valueAnimator.animatedValue as Int
            view.requestLayout()
        }
    }

    private class ExpandEndListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        /**
         * This also runs after a cancel, because Animator calls onAnimationEnd after
         * onAnimationCancel, so the view still returns to WRAP_CONTENT.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        override fun onAnimationStart(animation: Animator) {}
    }

    private class CollapseEndListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator) {}
    }
}
