package com.selvatro.app;

public final class Manifest {
    /**
     * Permission name strings, each prefixed with the com.selvatro.app package.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.selvatro.app.permission.JPUSH_MESSAGE";

        public static final String KW_SDK_BROADCAST="com.selvatro.app.permission.KW_SDK_BROADCAST";
    }
}
