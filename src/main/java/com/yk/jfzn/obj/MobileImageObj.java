/*
 * Declares a serializable type with no fields or methods; its instances carry no state.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class MobileImageObj implements Serializable {
}
