/*
 * Declares one callback that passes a BaseModel to its implementer.
 */
package com.yk.jfzn.mvp.view.activitys;

import com.yk.jfzn.mvp.model.BaseModel;

public interface ISuperActivity {
    void backRequestData(BaseModel data);
}
