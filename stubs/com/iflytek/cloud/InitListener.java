// Stand-in for the closed iFlytek speech SDK (MSC): the microphone is a device, which hears nothing here.
package com.iflytek.cloud;

/**
 * Told how a speech engine's start-up ended (0 = ready, else an error code).
 */
public interface InitListener {
    void onInit(int code);
}
