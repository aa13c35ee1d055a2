/*
 * Declares no members, so it runs only what LocalizedApplication and its supertypes define.
 */
package de.renvivex.duravit;

public class DuravitApplication extends LocalizedApplication {

}
