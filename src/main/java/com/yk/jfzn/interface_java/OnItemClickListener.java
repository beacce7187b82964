/*
 * A single callback reporting the clicked item's position as an int.
 */
package com.yk.jfzn.interface_java;

public interface OnItemClickListener {
    public void OnItemClick(int position);
}
