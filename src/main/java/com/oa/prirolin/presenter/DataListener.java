/*
 * Callback that receives one result as an untyped Object to cast.
 */
package com.oa.prirolin.presenter;

public interface DataListener {

     void onData(Object data);
}
