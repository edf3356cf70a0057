/*
 * Defines a contract for setting a message string and attaching a view under a parent for a given
 * pid.
 */
package ad.core;

import android.view.ViewGroup;

public interface AdViewBinder {
    void setMessage(String s);
    void attach(ViewGroup parent,String pid);
}
