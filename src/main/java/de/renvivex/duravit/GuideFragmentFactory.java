package de.renvivex.duravit;

import de.renvivex.duravit.guide.GuideFragment;

import f.r.d.l;

/**
 * Stateless creator of a new GuideFragment. openFragment calls it only when no fragment exists
 * under the tag.
 */
final class GuideFragmentFactory extends l<GuideFragment> implements f.r.c.a_2<GuideFragment> {

    public static final GuideFragmentFactory INSTANCE = new GuideFragmentFactory();

    GuideFragmentFactory() {
        super(0);
    }

    @Override public final GuideFragment b() {
        return GuideFragment.Companion.newInstance();
    }
}
