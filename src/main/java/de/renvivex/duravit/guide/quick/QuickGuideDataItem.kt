package de.renvivex.duravit.guide.quick

import android.graphics.drawable.Drawable

/**
 * One quick guide card: the image (null when the images array has no entry for it), the title
 * shown on the card and the description shown in the detail dialog.
 */
class QuickGuideDataItem(val image: Drawable?, val title: String, val description: String)
