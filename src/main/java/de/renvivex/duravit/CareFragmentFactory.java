package de.renvivex.duravit;

import de.renvivex.duravit.care.CareFragment;

import f.r.d.l;

/**
 * Stateless creator of a new CareFragment. openFragment calls it only when no fragment exists
 * under the tag.
 */
final class CareFragmentFactory extends l<CareFragment> implements f.r.c.a_2<CareFragment> {

    public static final CareFragmentFactory INSTANCE = new CareFragmentFactory();

    CareFragmentFactory() {
        super(0);
    }

    @Override public final CareFragment b() {
        return CareFragment.Companion.newInstance();
    }
}
