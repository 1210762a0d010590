/*
 * Read-only holder of the task center answer: two task lists of the same TaskBean type, and a list
 * of exchange tips. TaskBean is mostly filled from the answer. TaskSort and Status can also be
 * set, so the list can add section headers and mark a task's new state. showDetail is a flag used
 * only by the list.
 */
package com.oa.prirolin.entity;

import java.util.List;

/**
 * The task center's list: tasks for new users, daily tasks, and the rolling exchange tips.
 */
public class TaskInfo {

    private List<TaskBean> NewerTask;
    private List<TaskBean> DailyTask;
    private List<ExchangeTipsBean> ExchangeTips;

    public List<TaskBean> getNewerTask() {
        return NewerTask;
    }

    public List<TaskBean> getDailyTask() {
        return DailyTask;
    }

    public List<ExchangeTipsBean> getExchangeTips() {
        return ExchangeTips;
    }

    /**
     * One task. TaskSort is "NewerTask" or "DailyTask" for a task, "newer_title" or
     * "daily_title" for the section headers the list adds. Status 0 is open, 1 done, 2 reward
     * ready.
     */
    public static class TaskBean {
        private String TaskCode;
        private String TaskSort;
        private String Name;
        private String Detail;
        /**
         * Coins is a number while Money is text, so the two are shown as they are rather than
         * converted.
         */
        private int Coins;
        private String Money;
        private int Status;
        private String StatusIcon;
        private String TipsIcon;
        private String ButtonName;
        private int ReadMinutes;
        private int SearchCount;
        /**
         * Whether the list shows the detail line; kept on the device only.
         */
        private transient boolean showDetail;

        public String getTaskCode() {
            return TaskCode;
        }

        public String getTaskSort() {
            return TaskSort;
        }

        /**
         * Lets the list turn a TaskBean it creates into a section header by giving it a header
         * sort.
         */
        public void setTaskSort(String taskSort) {
            TaskSort = taskSort;
        }

        public String getName() {
            return Name;
        }

        public String getDetail() {
            return Detail;
        }

        public int getCoins() {
            return Coins;
        }

        public String getMoney() {
            return Money;
        }

        public int getStatus() {
            return Status;
        }

        /**
         * Lets the client change a task's state without a new answer, for example setting 1 once
         * the task is done.
         */
        public void setStatus(int status) {
            Status = status;
        }

        public String getStatusIcon() {
            return StatusIcon;
        }

        public String getTipsIcon() {
            return TipsIcon;
        }

        public String getButtonName() {
            return ButtonName;
        }

        public int getReadMinutes() {
            return ReadMinutes;
        }

        public int getSearchCount() {
            return SearchCount;
        }

        public boolean isShowDetail() {
            return showDetail;
        }

        public void setShowDetail(boolean showDetail) {
            this.showDetail = showDetail;
        }
    }

    /**
     * One line of text for the rolling exchange tips.
     */
    public static class ExchangeTipsBean {
        private String Tips;

        public String getTips() {
            return Tips;
        }
    }
}
