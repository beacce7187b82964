/*
 * A generic callback that receives a response wrapped in BaseModel of T.
 */
package com.yk.jfzn.interface_java;

import com.yk.jfzn.obj.BaseModel;

public interface IRequestDataBack<T>  {
    void backData(BaseModel<T> data);
}
