/*
 * Callback with no arguments and no result, fired through invoke.
 */
package com.oa.prirolin.presenter;

public interface ActionListener {
     void invoke();
}
