// Stand-in for the JPush SDK (not served): CmdMessage, the answer to an SDK command (the stand-in issues none).
package cn.jpush.android.api;

public class CmdMessage {
}
