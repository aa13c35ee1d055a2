package de.renvivex.duravit;

import de.renvivex.duravit.settings.SettingsFragment;

import f.r.d.l;

/**
 * Stateless creator of a new SettingsFragment. openFragment calls it only when no fragment exists
 * under its tag.
 */
final class SettingsFragmentFactory extends l<SettingsFragment> implements f.r.c.a_2<SettingsFragment> {

    public static final SettingsFragmentFactory INSTANCE = new SettingsFragmentFactory();

    SettingsFragmentFactory() {
        super(0);
    }

    @Override public final SettingsFragment b() {
        return SettingsFragment.Companion.newInstance();
    }
}
