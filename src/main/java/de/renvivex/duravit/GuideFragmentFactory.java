/*
 * A stateless Kotlin Function0 whose invoke hands back a GuideFragment obtained from the
 * companion's newInstance.
 */
package de.renvivex.duravit;

import de.renvivex.duravit.guide.GuideFragment;

import kotlin.jvm.internal.Lambda;

final class GuideFragmentFactory extends Lambda<GuideFragment> implements kotlin.jvm.functions.Function0<GuideFragment> {

    /**
     * It holds no state, so a single shared instance serves all callers.
     */
    public static final GuideFragmentFactory INSTANCE = new GuideFragmentFactory();

    GuideFragmentFactory() {
        super(0);
    }

    @Override public final GuideFragment invoke() {
        return GuideFragment.Companion.newInstance();
    }
}
