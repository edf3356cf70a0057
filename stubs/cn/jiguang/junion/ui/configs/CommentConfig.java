// Stand-in for the JG (JiGuang) short-video SDK (not served): CommentConfig, how comments show in the feed.
package cn.jiguang.junion.ui.configs;

public class CommentConfig {
    public enum CommentType {
        SHOW_COMMENT_ALL, SHOW_COMMENT_LIST
    }
}
