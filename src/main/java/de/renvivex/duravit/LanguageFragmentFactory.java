package de.renvivex.duravit;

import de.renvivex.duravit.language.LanguageFragment;

import f.r.d.l;

/**
 * Stateless creator of a new LanguageFragment. openFragment calls it only when no fragment exists
 * under its tag.
 */
final class LanguageFragmentFactory extends l<LanguageFragment> implements f.r.c.a_2<LanguageFragment> {

    public static final LanguageFragmentFactory INSTANCE = new LanguageFragmentFactory();

    LanguageFragmentFactory() {
        super(0);
    }

    @Override public final LanguageFragment b() {
        return LanguageFragment.Companion.newInstance();
    }
}
