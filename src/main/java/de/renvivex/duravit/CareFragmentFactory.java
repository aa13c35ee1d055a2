/*
 * A stateless, no-argument Kotlin function that yields a CareFragment by delegating to the
 * companion's newInstance whenever it is invoked.
 */
package de.renvivex.duravit;

import de.renvivex.duravit.care.CareFragment;

import kotlin.jvm.internal.Lambda;

final class CareFragmentFactory extends Lambda<CareFragment> implements kotlin.jvm.functions.Function0<CareFragment> {

    public static final CareFragmentFactory INSTANCE = new CareFragmentFactory();

    CareFragmentFactory() {
        // The zero tells Lambda its arity, matching Function0.
        super(0);
    }

    @Override public final CareFragment invoke() {
        return CareFragment.Companion.newInstance();
    }
}
