/*
 * Generic holder for one typed value and a list of the same type. Serializing it also writes both,
 * so each element must itself be serializable.
 */
package com.yk.jfzn.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseModel<T> implements Serializable {
    T type;
    ArrayList<T> model_data;

    public T getType() {
        return type;
    }

    public void setType(T type) {
        this.type = type;
    }

    public ArrayList<T> getModel_data() {
        return model_data;
    }

    public void setModel_data(ArrayList<T> model_data) {
        this.model_data = model_data;
    }
}
