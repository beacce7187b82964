/*
 * Declares a serializable type with no fields or methods of its own.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class PageObj implements Serializable {
}
