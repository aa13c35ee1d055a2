package de.renvivex.duravit.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * ImageView that is always as tall as it is wide.
 */
class ForceSquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		setMeasuredDimension(measuredWidth, measuredWidth)
	}
}
