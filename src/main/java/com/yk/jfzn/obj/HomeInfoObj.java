/*
 * Declares a serializable type with no fields or methods, so it holds no data.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class HomeInfoObj implements Serializable {
}
