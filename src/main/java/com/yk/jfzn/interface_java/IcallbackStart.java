/*
 * A single callback to close a loading indicator, matching IcallBackC's method.
 */
package com.yk.jfzn.interface_java;

public interface IcallbackStart {
	public void closeLoadCircle();
}
