/*
 * Supplies onboarding pages to a ViewPager. Each page is inflated once from its item's start
 * layout and cached by position, so later requests reuse the same view. animatePage then moves a
 * cached page toward the item's end constraints and, when that transition ends, plays the page's
 * Lottie animation.
 */
package de.renvivex.duravit.onboarding

import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter

import com.airbnb.lottie.LottieAnimationView

import de.renvivex.duravit.R
import de.renvivex.duravit.adapters.ViewExtensionsKt
import de.renvivex.duravit.component.TransitionEndListener

class OnboardingPagerAdapter(items: List<OnboardingItem>) : PagerAdapter() {

    var items: List<OnboardingItem> = items
        private set

    /**
     * Because new layouts are appended, an index matches its position only while pages are first
     * instantiated in the order 0, 1, 2 and so on.
     */
    private val pages = ArrayList<ConstraintLayout>(items.size)

    override fun getCount() = items.size

    private fun setDescription(view: View, @StringRes description: Int) {
        view.findViewById<TextView>(R.id.textView)?.let { ViewExtensionsKt.setBrandedTextRes(it, description) }
    }

    private fun runEntryTransition(layout: ConstraintLayout, onboardingItem: OnboardingItem) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout.context, onboardingItem.layoutEnd)
        // The page stays in its start layout for 3000 ms before the 700 ms change begins, and the
        // Lottie animation starts only after both.
        val transition = AutoTransition().apply {
            duration = 700
            startDelay = 3000
            addListener(object : TransitionEndListener() {
                override fun onTransitionEnd(transition: Transition?) {
                    layout.playLottie()
                }
            })
        }

        // beginDelayedTransition must come before applyTo so that it records the current
        // constraints; in the other order the change would jump without animating.
        TransitionManager.beginDelayedTransition(layout, transition);
        constraintSet.applyTo(layout);
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        if(pages.size > position) {
            container.addView(pages[position])
            return pages[position]
        }
        val item = items[position]
        val layout = LayoutInflater.from(container.context)
                .inflate(item.layoutStart, container, false) as ConstraintLayout
        setDescription(layout, item.description)
        container.addView(layout)

        pages.add(layout)
        return layout
    }

    /**
     * The view stays in pages, so instantiateItem adds this same instance back later.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * The page at this position must already have been instantiated, or the index into pages is
     * out of range.
     */
    fun animatePage(position: Int) {
        val layout = pages[position]
        runEntryTransition(layout, items[position])
    }

    private fun View.playLottie() {
        findViewById<LottieAnimationView>(R.id.lottieAnimationView)
                ?.let { it.playAnimation() }
    }
}
