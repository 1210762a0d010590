/*
 * A callback interface with one method that receives any result as an Object.
 */
package com.oa.prirolin;

/**
 * One-method callback that hands a result (or null when there is none) back to the caller.
 */
public interface BaseTaskActivity {

    void onResult(Object result);
}
