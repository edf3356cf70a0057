package com.selvatro.app.core.vendor.opop_r5.settings;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ColorOS 版本：读系统属性 ro.build.version.opporom（如 "V11.1" -> 11），不是 ColorOS 时为 0
 */
public class RomVersionUtil {

    public static int romVersionCode() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            String version = (String) get.invoke(null, "ro.build.version.opporom", "");
            Matcher m = Pattern.compile("(\\d+)").matcher(version == null ? "" : version);
            if (m.find()) {
                return Integer.parseInt(m.group(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
