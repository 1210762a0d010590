// Stand-in for the closed iFlytek speech SDK (MSC): there is no speech service here.
package com.iflytek.cloud;

/**
 * A (partial) dictation result as the service's JSON text.
 */
public class RecognizerResult {
    private String resultString;

    public String getResultString() {
        return resultString;
    }
}
