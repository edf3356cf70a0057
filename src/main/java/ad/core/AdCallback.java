/*
 * Declares an empty interface with no methods for callers to implement.
 */
package ad.core;

public interface AdCallback {
}
