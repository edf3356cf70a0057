/*
 * Declares three logging calls: a tagged detail entry with any object, a debug message and a
 * warning.
 */
package ad.core;

public interface AdLogger {

    void logDetail(String tag, Object data);

    void logDebug(String message);

    void logWarn(String message);
}
