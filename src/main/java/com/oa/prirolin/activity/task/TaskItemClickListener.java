/*
 * On click, completes the bound task through a TaskCompleteHelper stored on the manager, passing
 * true.
 */
package com.oa.prirolin.activity.task;

import android.view.View;

import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.presenter.ItemClickListener;
import com.oa.prirolin.signin.TaskCompleteHelper;

class TaskItemClickListener implements ItemClickListener {
    TaskItemClickListener(RedPkgFloatManager redPkgFloatManager, TaskInfo.TaskBean taskBean) {
        owner = redPkgFloatManager;
        task = taskBean;
    }

    @Override
    public void onItemClick(View view, Object obj) {
        // The helper is created lazily on the first click and kept in the manager's field, so
        // later clicks through the same manager reuse one instance.
        if (owner.taskLoader == null) {
            owner.taskLoader = new TaskCompleteHelper(owner.activity);
        }
        owner.taskLoader.completeTask(task, true);
    }

    final TaskInfo.TaskBean task;
    final RedPkgFloatManager owner;
}
