/*
 * Marker interface with no methods, which the detail contract's Model extends.
 */
package com.yk.jfzn.mvp.model;

public interface ISuperModel {
}
