/*
 * Holds one parsed answer to a task request; the class has only getters, so nothing in it can
 * change its values once they are read.
 */
package com.oa.prirolin.entity;

/**
 * Server answer to a task request: success code, message, the user's coin total after it, and
 * the kind of task.
 */
public class TaskResult {

    private int success;
    private String Message;
    private int CurrentCoins;
    private int TaskType;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return Message;
    }

    public int getCurrentCoins() {
        return CurrentCoins;
    }

    public int getTaskType() {
        return TaskType;
    }
}
