package com.yk.jfzn;

/**
 * Wid, Hei and Den are static and start at zero; readers see zero until something assigns them.
 */
public class AppSession {
    public static int Wid = 0;
    public static int Hei = 0;
    public static float Den = 0.0f;
}
