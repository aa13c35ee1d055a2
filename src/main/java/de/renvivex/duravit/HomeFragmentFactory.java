package de.renvivex.duravit;

import de.renvivex.duravit.home.HomeFragment;

import f.r.d.l;

/**
 * Stateless creator of a new HomeFragment. openFragment calls it only when no fragment exists
 * under the tag.
 */
final class HomeFragmentFactory extends l<HomeFragment> implements f.r.c.a_2<HomeFragment> {

    public static final HomeFragmentFactory INSTANCE = new HomeFragmentFactory();

    HomeFragmentFactory() {
        super(0);
    }

    @Override public final HomeFragment b() {
        return HomeFragment.FACTORY.newInstance();
    }
}
