/*
 * Date text helpers: a compact timestamp for upload paths, and conversion of API times into
 * relative wording.
 */
package com.yk.jfzn.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 当前时间 yyyyMMddHHmmss，用在上传文件的路径里
     */
    public static String getCurrentTime() {
        // Passes null as the pattern to Common.getDateStr.
        return Common.getDateStr(new Date(), null);
    }

    /**
     * 把接口时间（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm）转为“刚刚 / N分钟前 / N小时前 / N天前”，
     * 超过 30 天显示日期，无法解析时原样返回。
     */
    public static String getTimerule(String time) {
        if (time == null) {
            return "";
        }
        Date date = null;
        // Formats are tried in order; the first one that parses wins. Text with no seconds fails
        // the first format and falls to the second.
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                date = new SimpleDateFormat(format).parse(time);
                break;
            } catch (ParseException e) {
                date = null;
            }
        }
        if (date == null) {
            return time;
        }
        // Whole minutes, truncated. A time in the future gives a negative value and falls into
        // "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            // Integer division: 90 minutes gives "1小时前", 150 gives "2小时前".
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            // 60*24*30 = 43200 minutes is the 30-day limit. 2000 minutes gives 2000/1440 = "1天前".
            return minutes / (60 * 24) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
