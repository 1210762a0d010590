/*
 * Handles the reply to a search coin request by showing the first number in a successful message
 * as a coin animation.
 */
package com.oa.prirolin.view;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SearchResultCallback implements BaseTaskActivity {
    final SearchAdCheckTask owner;

    SearchResultCallback(SearchAdCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            TaskResult result = (TaskResult) data;
            if (result.getSuccess() == 1) {
                // The decimal alternative is tried first at each position, so a message such as
                // "Reward 12.5 coins" yields "12.5" and shows "+12.5". A message with no digits
                // shows nothing.
                Matcher matcher = Pattern.compile("(\\d+\\.\\d+)|(\\d+)").matcher(result.getMessage());
                if (matcher.find()) {
                    String amount = matcher.group();
                    ToastUtils.showCoinAnimation(this.owner.holder.controller.context, "+" + amount);
                }
            }
        }
    }
}
