/*
 * Serializable wrapper holding one PageObj, null until set.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class InfoObj implements Serializable {
    protected PageObj page;
    public PageObj getPage() {
        return page;
    }

    public void setPage(PageObj page) {
        this.page = page;
    }

}
