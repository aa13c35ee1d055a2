/*
 * Alert kinds DescalingViewModel posts through its alertEvent LiveData.
 */
package de.renvivex.duravit.care.descale;

public enum DescalingMessage {
    CANCEL,
    NOTICE,
    WARNING;
}
