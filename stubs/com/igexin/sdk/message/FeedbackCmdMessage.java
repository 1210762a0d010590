// Stand-in for the closed GeTui (个推) push SDK: there is no GeTui server here, so nothing is delivered by itself.
package com.igexin.sdk.message;

/** The answer to PushManager.sendFeedbackMessage. */
public class FeedbackCmdMessage extends GTCmdMessage {
    private String taskId;
    private String actionId;
    private String result;
    private long timeStamp;

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
