/*
 * A DrawerLayout whose drawers may span the whole width. onMeasure requires exact width and height
 * and takes that size as its own. It then measures each visible child: a child with no gravity
 * fills the layout, a horizontal edge drawer is sized from its own layout params, and any other
 * child raises an exception. The gravity helpers resolve each child's relative gravity against its
 * layout direction.
 */
package de.renvivex.duravit.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

class FullDrawerLayout : DrawerLayout {
	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	companion object {
		// Builds readable names for error messages, checking START and END before LEFT and RIGHT;
		// because START and END carry the relative flag, a plain Gravity.LEFT falls through to
		// "LEFT", and a value with no horizontal bits comes back as hex.
		fun describeGravity(gravity: Int): String {
			if (gravity and GravityCompat.START == GravityCompat.START) {
				return "START"
			}
			return if (gravity and GravityCompat.END == GravityCompat.END) {
				"END"
			} else if (gravity and Gravity.LEFT == Gravity.LEFT) {
				"LEFT"
			} else if (gravity and Gravity.RIGHT == Gravity.RIGHT) {
				"RIGHT"
			} else {
				Integer.toHexString(gravity)
			}
		}
	}

	private fun hasNoGravity(child: View): Boolean {
		return (child.layoutParams as LayoutParams).gravity == Gravity.NO_GRAVITY
	}

	private fun isEdgeDrawer(child : View) : Boolean {
		val lp = child.layoutParams as LayoutParams
		// Resolving turns START or END into LEFT or RIGHT, so a child counts as an edge drawer
		// whenever any horizontal bit remains.
		val vgrav = Gravity.getAbsoluteGravity(lp.gravity, child.layoutDirection)
		return (vgrav and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) != 0
	}

	private fun getAbsoluteGravity(child : View) : Int {
		val lp = child.layoutParams as LayoutParams
		return Gravity.getAbsoluteGravity(lp.gravity, child.layoutDirection)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val widthMode = MeasureSpec.getMode(widthMeasureSpec)
		val heightMode = MeasureSpec.getMode(heightMeasureSpec)
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)
		// Exact specs are required because the layout adopts the given size unchanged and derives
		// every child's size from it.
		if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
			throw IllegalArgumentException("DrawerLayout must be measured with MeasureSpec.EXACTLY.")
		}
		setMeasuredDimension(widthSize, heightSize)

		// Drawers are measured without any minimum margin, so they can take the full width
		for (childIndex in 0 until childCount) {
			val child = getChildAt(childIndex)
			if (child.visibility == GONE) {
				continue
			}
			val lp = child.layoutParams as LayoutParams
			if (hasNoGravity(child)) {
				// Content children are forced to the layout size minus their margins: 1080 px wide
				// with 16 px side margins measures exactly 1048.
				val widthSpec = MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY)
				val heightSpec = MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY)
				child.measure(widthSpec, heightSpec)
			} else if (isEdgeDrawer(child)) {
				val vgrav = getAbsoluteGravity(child)
				val horizontalGravity = vgrav and Gravity.HORIZONTAL_GRAVITY_MASK
				if ((0 and horizontalGravity) != 0) {
					throw IllegalStateException("Child drawer has absolute gravity "
							+ describeGravity(horizontalGravity) + " but this " + "already has a " + "drawer view along that edge")
				}
				// No edge margin is reserved, so a match_parent drawer gets the full parent width
				// minus only its own margins.
				val horizontalSpec = getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width)
				val verticalSpec = getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height)
				child.measure(horizontalSpec, verticalSpec)
			} else {
				throw IllegalStateException("Child $child at index $childIndex"
						+ " does not have a valid layout_gravity - must be Gravity.LEFT, "
						+ "Gravity.RIGHT or Gravity.NO_GRAVITY")
			}
		}
	}
}
