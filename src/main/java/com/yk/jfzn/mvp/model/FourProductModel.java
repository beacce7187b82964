/*
 * Declares a class with no fields or methods.
 */
package com.yk.jfzn.mvp.model;

public class FourProductModel {
}
