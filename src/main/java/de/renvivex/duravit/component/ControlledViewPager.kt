/*
 * A pager that ignores touches while canScroll is false. False is also the start state, so pages
 * move only through code until a binding turns swiping on. It also raises the offscreen limit so
 * that every page stays created.
 */
package de.renvivex.duravit.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still moves it.
 */
class ControlledViewPager : ViewPager {
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	private var canScroll = false

	// A null value (the bound LiveData is not set yet) counts as false.
	fun setCanScroll(canScroll: Boolean?) {
		this.canScroll = canScroll == true
	}

	/**
	 * Keeps every page alive: the descaling view model drives the process and end pages directly
	 * (restart, setWarningVisible), so they must exist before the pager reaches them.
	 */
	override fun setAdapter(adapter: PagerAdapter?) {
		super.setAdapter(adapter)
		if (adapter != null && adapter.count > 1) {
			// For example, 4 pages give a limit of 3, so all pages stay attached from any
			// position. With 0 or 1 page the default limit stays.
			offscreenPageLimit = adapter.count - 1
		}
	}

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		// While disabled, the super call is skipped entirely and false is returned, so the pager
		// never takes the gesture.
		return canScroll && super.onInterceptTouchEvent(ev)
	}

	override fun onTouchEvent(ev: MotionEvent): Boolean {
		return canScroll && super.onTouchEvent(ev)
	}
}
