/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package ad.core;

public abstract class AdHolder {
}
