/*
 * Holds the oaid value for the whole process; OaidFetcher fills it when it is empty.
 */
package app.ads.util;

public class AdConfig {
    public static String oaid = "";
}
