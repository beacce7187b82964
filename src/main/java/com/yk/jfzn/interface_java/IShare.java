/*
 * Two parameterless share actions, one for each share target.
 */
package com.yk.jfzn.interface_java;

public interface IShare {
	void toWechatFriendCircle();
	void toWechatFriend();
}
