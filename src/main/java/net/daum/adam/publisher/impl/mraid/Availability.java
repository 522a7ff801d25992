/*
 * The two availability states an MRAID controller can report.
 */
package net.daum.adam.publisher.impl.mraid;

public enum Availability {

    ENABLED, DISABLED;
}
