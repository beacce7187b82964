/*
 * Callback with no arguments that ShareUnshow calls once a share reports success.
 */
package com.yk.jfzn.ui.share;

public interface ShareSuccessListener {
	void ShareSuccess();
}
