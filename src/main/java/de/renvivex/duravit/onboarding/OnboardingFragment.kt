/*
 * Dialog that pages through a fixed list of onboarding items. onCreateView sets the pager adapter
 * and sizes the page indicator from items. A page-change listener moves the indicator, toggles the
 * arrow and starts the page's animation. The first page is animated through a posted call instead.
 */
package de.renvivex.duravit.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import de.renvivex.duravit.R
import de.renvivex.duravit.databinding.OnboardingFragmentBinding

/**
 * Full-screen dialog that pages through the onboarding items. Each page animates when it is
 * selected; the arrow goes to the next page and hides on the last one; the dismiss button closes
 * the dialog.
 */
class OnboardingFragment : DialogFragment() {

    /**
     * The list order is the page order. Its size drives the indicator count and the last-page
     * check.
     */
    private val items = listOf(
            OnboardingItem(R.layout.onboarding_page_one_start, R.layout.onboarding_page_one_end, R.string.onboarding_page_one),
            OnboardingItem(R.layout.onboarding_page_two_start, R.layout.onboarding_page_two_end, R.string.onboarding_page_two),
            OnboardingItem(R.layout.onboarding_page_three_start, R.layout.onboarding_page_three_end, R.string.onboarding_page_three))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog window is created.
        setStyle(STYLE_NO_TITLE, R.style.OnboardingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingFragmentBinding.inflateLayout(inflater, container, false)
        val adapter = OnboardingPagerAdapter(items)
        binding.viewPager.adapter = adapter
        binding.pageIndicator.setCount(items.size)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicator.setSelection(position)
                // With three items, position 2 hides the arrow, and paging back to 1 shows it
                // again.
                binding.arrowRight.visibility = if (position == items.size - 1) View.INVISIBLE else View.VISIBLE
                adapter.animatePage(position)
            }
        })
        // Moves one page forward. On the last page the arrow is invisible, so it cannot be tapped
        // there.
        binding.arrowRight.setOnClickListener { binding.viewPager.currentItem = binding.viewPager.currentItem + 1 }
        binding.dismissButton.setOnClickListener { dismiss() }
        // The first page is never "selected"; it animates once the pager has laid out its pages.
        binding.viewPager.post { adapter.animatePage(0) }
        return binding.root
    }
}
