// Stand-in for the closed iFlytek speech SDK (MSC): the microphone is a device, which hears nothing here.
package com.iflytek.cloud;

/**
 * An error of the speech service: a code and its description.
 */
public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The description, with the error code after it when asked for.
     */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (error code " + errorCode + ")" : description;
    }
}
