/*
 * Sends a task on by its code. "Watch_video_ads" goes to the RewardAdLoader and
 * "new_CircleOfFriends" to ActionUtil's share action. Any other code finishes the activity, which
 * returns the user to the screen below it.
 */
package com.oa.prirolin.signin;

import android.app.Activity;

import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.util.ActionUtil;

/**
 * Starts a task of the task center for an activity: the reward-video task plays a video, the
 * moments task opens the invite share, and the reading and search tasks are done back in the
 * browser.
 */
public class TaskCompleteHelper {

    private final Activity activity;
    private final RewardAdLoader rewardAdLoader;

    public TaskCompleteHelper(Activity activity) {
        this.activity = activity;
        // One loader per helper, built with the activity and a null second argument, and reused
        // for every video task.
        this.rewardAdLoader = new RewardAdLoader(activity, null);
    }

    public void startTask(TaskInfo.TaskBean task) {
        String taskCode = task.getTaskCode();
        if ("Watch_video_ads".equals(taskCode)) {
            completeTask(task, true);
        } else if ("new_CircleOfFriends".equals(taskCode)) {
            ActionUtil.shareToWechatMoments(activity);
        } else {
            // A null task code also ends here, since equals is called on the literals.
            activity.finish();
        }
    }

    /**
     * Loads the reward video for task behind a loading dialog, playing it as soon as it arrives
     * when playNow is set; a verified view then offers the task's reward.
     */
    public void completeTask(TaskInfo.TaskBean task, boolean playNow) {
        // The first and last flags are fixed to true and false here; only playNow changes with the
        // caller.
        rewardAdLoader.loadRewardVideo(true, playNow, task, false);
    }
}
