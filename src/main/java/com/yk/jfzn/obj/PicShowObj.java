/*
 * What an image preview needs: the list of image addresses and which entry is current.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片预览：图片地址列表与当前位置
 */
public class PicShowObj implements Serializable {
    /**
     * An index into pathlist that defaults to 0. setIndex does not check it against the list size.
     */
    private int index;
    private ArrayList<String> pathlist;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<String> getPathlist() {
        return pathlist;
    }

    public void setPathlist(ArrayList<String> pathlist) {
        this.pathlist = pathlist;
    }
}
