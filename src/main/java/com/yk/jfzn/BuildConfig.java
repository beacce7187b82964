package com.yk.jfzn;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.yk.jfzn";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 20201112;
    public static final String VERSION_NAME = "2.0.7";
    public static final String divider_color = "#E3E3E5";
    public static final String main_color = "#EF4948";
    public static final String t666666 = "#666666";
    public static final String tEF4948 = "#EF4948";
    public static final String title_color = "#ffffff";
    public static final boolean DEV_BUG = false;
}
