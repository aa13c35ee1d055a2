// Stand-in for the Kotlin Android Extensions synthetic view of layout fragment_cleaning_advice_details (a Gradle-only plugin): the view it names, looked up by id.
package kotlinx.android.synthetic.main.fragment_cleaning_advice_details

import android.widget.TextView
import androidx.fragment.app.Fragment
import de.renvivex.duravit.R

/**
 * The plugin caches each lookup and yields null when the fragment has no view, but this stub looks
 * the view up on every access and throws instead.
 */
val Fragment.moreDetailsTextView: TextView
    get() = view!!.findViewById<TextView>(R.id.moreDetailsTextView)!!
