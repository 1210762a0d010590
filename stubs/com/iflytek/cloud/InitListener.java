// Stand-in for the closed iFlytek speech SDK (MSC): there is no speech service here.
package com.iflytek.cloud;

/**
 * Told how a speech engine's start-up ended (0 = ready, else an error code).
 */
public interface InitListener {
    void onInit(int code);
}
