/*
 * An option in a filter tree: an id, a name and child options of the same type, so options nest to
 * any depth.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选项，分类带子分类
 */
public class FilterChildObj implements Serializable {
    private String id;
    private String name;
    private List<FilterChildObj> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FilterChildObj> getChildren() {
        return children;
    }
}
