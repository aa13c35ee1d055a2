package de.renvivex.duravit.onboarding

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/**
 * One onboarding page: the layout it starts with, the layout whose constraints it animates to, and
 * its text.
 */
class OnboardingItem(@LayoutRes val layoutStart: Int, @LayoutRes val layoutEnd: Int, @StringRes val description: Int)
