/*
 * A stateless Kotlin Function0 that supplies a SettingsFragment, delegating creation to the
 * companion's newInstance.
 */
package de.renvivex.duravit;

import de.renvivex.duravit.settings.SettingsFragment;

import kotlin.jvm.internal.Lambda;

final class SettingsFragmentFactory extends Lambda<SettingsFragment> implements kotlin.jvm.functions.Function0<SettingsFragment> {

    public static final SettingsFragmentFactory INSTANCE = new SettingsFragmentFactory();

    SettingsFragmentFactory() {
        // Zero is the arity Lambda reports, in line with Function0 taking no arguments.
        super(0);
    }

    @Override public final SettingsFragment invoke() {
        return SettingsFragment.Companion.newInstance();
    }
}
