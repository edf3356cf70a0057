/*
 * Callback interface that receives one result of any type.
 */
package ad.core;

public interface ValueCallback2 {
    void onResult(Object value);
}
