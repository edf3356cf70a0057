// Stand-in for the Baidu mobads SDK (not served): PatchVideoNative, the pre-roll video ad type (the app only holds a field of it).
package com.baidu.mobad.nativevideo;

public class PatchVideoNative {
}
