/*
 * A stateless Kotlin Function0 that supplies a HomeFragment by forwarding to newInstance on the
 * FACTORY member.
 */
package de.renvivex.duravit;

import de.renvivex.duravit.home.HomeFragment;

import kotlin.jvm.internal.Lambda;

final class HomeFragmentFactory extends Lambda<HomeFragment> implements kotlin.jvm.functions.Function0<HomeFragment> {

    public static final HomeFragmentFactory INSTANCE = new HomeFragmentFactory();

    HomeFragmentFactory() {
        // Lambda records this arity of zero, consistent with Function0.
        super(0);
    }

    @Override public final HomeFragment invoke() {
        return HomeFragment.FACTORY.newInstance();
    }
}
