package ad.core;

import android.util.Base64;

public class Base64Encoder {

    /** The UTF-8 text of a Base64 string, or "" when the input is not Base64. */
    public static String decode(String value) {
        try {
            if (!value.trim().matches("[A-Za-z0-9+/=\\s]*"))
                return "";
            return new String(Base64.decode(value.trim(), Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }
}
