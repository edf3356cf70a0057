/*
 * Supplies string keys, each computed once by DesDecryptor.decrypt when the class initializes;
 * RedPacketOverlay uses redPacketKey as the ObjectFileCache key for its AdState.
 */
package ad.core;

public class AdKeys {

    public static final String stringKeyA = DesDecryptor.decrypt("");
    public static final String stringKeyB = DesDecryptor.decrypt("");
    public static final String stringKeyC = DesDecryptor.decrypt("");
    public static final String stringKeyD = DesDecryptor.decrypt("");
    public static final String stringKeyE = DesDecryptor.decrypt("");
    public static final String redPacketKey = DesDecryptor.decrypt("");

    static {
        DesDecryptor.decrypt("");
        DesDecryptor.decrypt("");
        DesDecryptor.decrypt("");
        DesDecryptor.decrypt("");
        DesDecryptor.decrypt("");
    }

    /**
     * Static initializers run in source order, so redPacketKey is already set when this alias
     * copies it.
     */
    public static final String redPacketKeyAlias = redPacketKey;
}
