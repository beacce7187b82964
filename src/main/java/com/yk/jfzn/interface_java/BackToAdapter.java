/*
 * Callbacks reporting a tapped row and a delete tap, by position.
 */
package com.yk.jfzn.interface_java;

public interface BackToAdapter {
    void adapter_onclick(int position);
    void delete_onclick(int position);
}
