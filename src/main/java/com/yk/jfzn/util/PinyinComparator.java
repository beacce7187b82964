package com.yk.jfzn.util;

import android.text.TextUtils;

import com.yk.jfzn.obj.FriendObj;

import java.util.Comparator;

/*
 * 按首字母排序的比较器
 * */
 
public class PinyinComparator implements Comparator<FriendObj> {

    /**
     * Empty letters sort first, and two empty letters are equal. Non-letters such as '#' sort
     * after letters; otherwise only the first char is compared.
     */
    public int compare(FriendObj a, FriendObj b) {

        if (TextUtils.isEmpty(a.getLetter())) {
            return TextUtils.isEmpty(b.getLetter()) ? 0 : -1;
        }
        else if (TextUtils.isEmpty(b.getLetter())) {
            return 1;
        }
        else {
            if (!isNormalType(a)) {//#往后
                if (isNormalType(b)) {//b比a小
                    return 1;
                }
            } else {
                if (!isNormalType(b)) {//b比a大
                    return -1;
                }
            }
        }
        if (a.getLetter().charAt(0)>b.getLetter().charAt(0)) {
            return 1;
        } else if (a.getLetter().charAt(0)<b.getLetter().charAt(0)) {
            return -1;
        }
        return 0;
    }

    /**
     * An empty letter counts as normal.
     */
    public boolean isNormalType(FriendObj bean) {
        if (TextUtils.isEmpty(bean.getLetter())) {
            return true;
        }

        int firtA=bean.getLetter().charAt(0);
        // 65..122 is 'A' through 'z' in ASCII.
        if ((firtA<=122&&firtA>=65)) {//字母范围
            return true;
        } else {
            return false;
        }
    }
}
