/*
 * An image view that keeps its measured width and uses it for the height too, giving a square box.
 */
package de.renvivex.duravit.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * ImageView that is always as tall as it is wide.
 */
class ForceSquareImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// The super pass settles the width first. The height it measured is then discarded.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		setMeasuredDimension(measuredWidth, measuredWidth)
	}
}
