/*
 * A no-argument Kotlin function that returns a LanguageFragment by calling newInstance on the
 * companion.
 */
package de.renvivex.duravit;

import de.renvivex.duravit.language.LanguageFragment;

import kotlin.jvm.internal.Lambda;

final class LanguageFragmentFactory extends Lambda<LanguageFragment> implements kotlin.jvm.functions.Function0<LanguageFragment> {

    /**
     * Since the object keeps no fields, this one static instance can be reused freely.
     */
    public static final LanguageFragmentFactory INSTANCE = new LanguageFragmentFactory();

    LanguageFragmentFactory() {
        super(0);
    }

    @Override public final LanguageFragment invoke() {
        return LanguageFragment.Companion.newInstance();
    }
}
