/*
 * Callback set for cancel, confirm, add, subtract and an edited int count.
 */
package com.yk.jfzn.interface_java;

public interface ICalculate {
	void cancle();
	void confirm();
	void editChange(int count);
	void addFun();
	void subFun();
}
