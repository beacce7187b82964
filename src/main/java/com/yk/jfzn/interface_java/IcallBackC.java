/*
 * Delivers an InputStream, optionally with its CountDownImage.SubThread, and hides a top view or
 * closes a loading indicator.
 */
package com.yk.jfzn.interface_java;

import com.yk.jfzn.util.CountDownImage;

import java.io.InputStream;

public interface IcallBackC {

	public void backInpuStream(InputStream inputstream);
	public void backInpuStream(InputStream inputstream, CountDownImage.SubThread subThread);
	public void hiddeTop();
	public void closeLoadCircle();
}
