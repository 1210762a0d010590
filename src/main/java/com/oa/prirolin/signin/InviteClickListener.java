/*
 * Opens InviteActivity through the page's own context with a slide transition. Unlike its sibling
 * listeners it does no destroyed-Activity check, and it casts that context to Activity for the
 * animation.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.InviteActivity;

class InviteClickListener implements View.OnClickListener {

    final SignInPage owner;

    InviteClickListener(SignInPage signInPage) {
        this.owner = signInPage;
    }

    @Override
    public void onClick(View v) {
        owner.context.startActivity(new Intent(owner.context,
                InviteActivity.class));
        ((Activity) owner.context).overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

}
