/*
 * A pager adapter whose page object is the page's root view, so instantiate, destroy and the
 * identity check all work on that same view.
 */
package de.renvivex.duravit.component

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * One pager page per factory, in list order. Each factory inflates its page into the container
 * itself (attachToParent = true) and returns that root, so the view is not added here again.
 */
open class ViewFactoryPagerAdapter(private val factories: List<ViewFactory>) : PagerAdapter() {

	interface ViewFactory {
		fun createView(parent: ViewGroup): View
	}

	override fun getCount() = factories.size

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		return factories[position].createView(container)
	}

	override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
		// Removing the view is the only cleanup. When a page is needed again, its factory builds
		// it anew.
		container.removeView(item as View)
	}

	/**
	 * This uses identity rather than equality, since the key object is the view itself.
	 */
	override fun isViewFromObject(view: View, item: Any) = view === item
}
