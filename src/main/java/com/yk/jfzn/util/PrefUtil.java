/*
 * Reads and writes one private SharedPreferences file. Objects pass through Java serialization and
 * Base64 text, and strings are stored as they are. Object getters and setters pair with each
 * other, and string getters with string setters. Reading a raw string with getPreferences fails to
 * deserialize and gives null. Every write uses apply, so it changes memory at once and reaches
 * disk later.
 */
package com.yk.jfzn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地存储：字符串原样保存；对象（须可序列化）序列化后以 Base64 文本保存，保存 null 即删除。
 * 键名见 finals.PrefFinals。
 */
public class PrefUtil {
    private static final String PREF_NAME = "jfzn_pref";

    /**
     * Every method goes through this one file name, so all keys share one namespace, including the
     * screen-size keys.
     */
    private static SharedPreferences getSp(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 保存的对象，没有或无法读出时为 null
     */
    public static Object getPreferences(Context ctx, String key) {
        String text = getSp(ctx).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Base64.DEFAULT matches the encoding in setPreferences. A class that changed since it
            // was saved makes readObject throw, which gives null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                // Closed in finally, so the stream is released even when readObject throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Java picks an overload by static type: a String argument goes to the String overload and is
     * stored raw, while an Object holding a String is serialized here.
     */
    public static void setPreferences(Context ctx, String key, Object value) {
        if (value == null) {
            // A null object removes the key instead of storing a value.
            getSp(ctx).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The value and everything it references must be Serializable, or writeObject throws.
            // The error is only printed, and the old stored value stays.
            out.writeObject(value);
            // Closing flushes the object stream's buffer, so toByteArray sees every byte written.
            out.close();
            getSp(ctx).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPreferences(Context ctx, String key, String value) {
        getSp(ctx).edit().putString(key, value).apply();
    }

    /**
     * @return 保存的字符串，没有时为 ""
     */
    public static String getStringPreferences(Context ctx, String key) {
        // A missing key gives "", not null.
        return getSp(ctx).getString(key, "");
    }

    public static boolean getBooleanPreferences(Context ctx, String key, boolean defValue) {
        return getSp(ctx).getBoolean(key, defValue);
    }

    /** 保存屏幕宽、高、密度 */
    public static void setTotalScreen(Context ctx, int width, int height, float density) {
        // Written in one edit, so all three values are committed together.
        getSp(ctx).edit().putInt("width", width).putInt("height", height).putFloat("density", density).apply();
    }
}
