/*
 * A first-level category of the category page, with its id, name, display type, image and child
 * categories, plus a local selection mark. The nested Child_category_item holds one child category
 * with three codes. Those codes match, by name, the three code fields of SearchObj.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 分类页的一级分类，type 为 SHOP / CATEGORY_IMG / CATEGORY_TEXT；select 只在本地标记选中。
 */
public class ParentTypeObj implements Serializable {
    private String category_id;
    private String name;
    private String type;
    private String img;
    /**
     * Null when the reply gives no children.
     */
    private List<Child_category_item> child_category_list;
    /**
     * Starts false on every new or parsed object, and setSelect is the only way it changes. A list
     * that shows one selected row must therefore clear the other rows itself.
     */
    private boolean select;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public List<Child_category_item> getChild_category_list() {
        return child_category_list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** 子分类 */
    public static class Child_category_item implements Serializable {
        private String child_category_id;
        private String name;
        private String img;
        /**
         * Each code is kept exactly as the reply gives it; a code the reply omits stays null.
         */
        private String fir_category_code;
        private String sec_category_code;
        private String thi_category_code;

        public String getChild_category_id() {
            return child_category_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getFir_category_code() {
            return fir_category_code;
        }

        public String getSec_category_code() {
            return sec_category_code;
        }

        public String getThi_category_code() {
            return thi_category_code;
        }
    }
}
