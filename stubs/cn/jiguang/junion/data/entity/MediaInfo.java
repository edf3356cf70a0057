// Stand-in for the JG (JiGuang) short-video SDK (not served): MediaInfo, a video handed to the share callback.
package cn.jiguang.junion.data.entity;

public class MediaInfo {
}
