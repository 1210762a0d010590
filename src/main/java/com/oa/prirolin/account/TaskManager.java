/*
 * Keeps the app's newer-user and daily task lists in a process-wide singleton. requestTaskList
 * posts a fingerprinted request, and TaskInfoCallback stores the parsed TaskInfo and calls
 * updateTasks. updateTasks fills the lists once and saves per-task reading minutes and search
 * counts as settings. Other code then looks tasks up with findTask and drops finished ones with
 * removeTask.
 */
package com.oa.prirolin.account;

import android.content.Context;

import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {
    private static TaskManager instance = new TaskManager();
    private List<TaskInfo.TaskBean> dailyTasks = new ArrayList();
    private List<TaskInfo.TaskBean> newerTasks = new ArrayList();
    /**
     * Written by TaskInfoCallback with the latest parsed reply; not read inside this class.
     */
    TaskInfo taskInfo;

    private TaskManager() {
    }

    private String buildTaskListUrl(Context context) {
        String accid = AccountManager.getInstance(context).getAccid();
        return "http://www.newsapp.example/api/GetTaskList.aspx?UserName=" +
                accid + "&FingerPrint=" + AccountManager.computeFingerprint(accid) + JsonUtils.getCommonParams();
    }

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * Removes only the first match, searching newer tasks before daily ones; tasks with a null
     * code are skipped, and an unknown code changes nothing.
     */
    public void removeTask(String taskCode) {
        int i;
        for (i = 0; i < this.newerTasks.size(); i++) {
            TaskInfo.TaskBean taskBean = this.newerTasks.get(i);
            if (taskBean.getTaskCode() != null && taskBean.getTaskCode().equals(taskCode)) {
                this.newerTasks.remove(taskBean);
                return;
            }
        }
        for (i = 0; i < this.dailyTasks.size(); i++) {
            TaskInfo.TaskBean taskBean = this.dailyTasks.get(i);
            if (taskBean.getTaskCode() != null && taskBean.getTaskCode().equals(taskCode)) {
                this.dailyTasks.remove(taskBean);
                return;
            }
        }
    }

    public void requestTaskList(Context context) {
        NetworkHelper.postRequest(context, buildTaskListUrl(context), null, String.class, false, true, new TaskInfoCallback(this, context));
    }

    public void updateTasks(TaskInfo taskInfo, Context context) {
        // Each list is filled only while empty, so later refreshes never replace or extend cached
        // tasks until removeTask has emptied that list.
        if (this.newerTasks.size() == 0 && taskInfo != null && taskInfo.getNewerTask() != null && taskInfo.getNewerTask().size() > 0) {
            this.newerTasks.addAll(taskInfo.getNewerTask());
        }
        if (this.dailyTasks.size() == 0 && taskInfo != null && taskInfo.getDailyTask() != null && taskInfo.getDailyTask().size() > 0) {
            this.dailyTasks.addAll(taskInfo.getDailyTask());
        }
        // Unlike the cached lists, thresholds are taken from every reply; taskInfo is dereferenced
        // directly here, so callers pass a non-null one, as TaskInfoCallback does.
        List<TaskInfo.TaskBean> taskBeanArrayList = new ArrayList();
        if (taskInfo.getNewerTask() != null && taskInfo.getNewerTask().size() > 0) {
            taskBeanArrayList.addAll(taskInfo.getNewerTask());
        }
        if (taskInfo.getDailyTask() != null && taskInfo.getDailyTask().size() > 0) {
            taskBeanArrayList.addAll(taskInfo.getDailyTask());
        }
        if (taskBeanArrayList.size() > 0) {
            for (int i = 0; i < taskBeanArrayList.size(); i++) {
                // Each bean needs a non-null code here. For example, a READ_NEWS_5 task with 3
                // read minutes stores 3 under READ_NEWS_5_MINUTE, while SEARCH tasks store their
                // search count; other codes are ignored, and a duplicate code later in the list
                // overwrites the earlier value.
                if (((TaskInfo.TaskBean) taskBeanArrayList.get(i)).getTaskCode().equals("READ_NEWS_5")) {
                    Setting.saveIntParam(context, "READ_NEWS_5_MINUTE", ((TaskInfo.TaskBean) taskBeanArrayList.get(i)).getReadMinutes());
                } else if (((TaskInfo.TaskBean) taskBeanArrayList.get(i)).getTaskCode().equals("READ_NEWS_10")) {
                    Setting.saveIntParam(context, "READ_NEWS_10_MINUTE", ((TaskInfo.TaskBean) taskBeanArrayList.get(i)).getReadMinutes());
                } else if (((TaskInfo.TaskBean) taskBeanArrayList.get(i)).getTaskCode().equals("SEARCH_5")) {
                    Setting.saveIntParam(context, "SEARCH_5_COUNTS", ((TaskInfo.TaskBean) taskBeanArrayList.get(i)).getSearchCount());
                } else if (((TaskInfo.TaskBean) taskBeanArrayList.get(i)).getTaskCode().equals("SEARCH_10")) {
                    Setting.saveIntParam(context, "SEARCH_10_COUNTS", ((TaskInfo.TaskBean) taskBeanArrayList.get(i)).getSearchCount());
                }
            }
        }
    }

    /**
     * Searches daily tasks first, then newer ones, and returns the first match or null; unlike
     * removeTask it calls equals on each stored code, so every cached task needs a non-null code.
     */
    public TaskInfo.TaskBean findTask(String taskCode) {
        int i;
        for (i = 0; i < this.dailyTasks.size(); i++) {
            TaskInfo.TaskBean taskBean = this.dailyTasks.get(i);
            if (taskBean.getTaskCode().equals(taskCode)) {
                return taskBean;
            }
        }
        for (i = 0; i < this.newerTasks.size(); i++) {
            TaskInfo.TaskBean taskBean = this.newerTasks.get(i);
            if (taskBean.getTaskCode().equals(taskCode)) {
                return taskBean;
            }
        }
        return null;
    }
}
