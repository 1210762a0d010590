// Stand-in for the closed iFlytek speech SDK (MSC): the microphone is a device, which hears nothing here.
package com.iflytek.cloud;

/**
 * A (partial) dictation result as the service's JSON text.
 */
public class RecognizerResult {
    private String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
