/*
 * Invite-code screen. onCreate inflates the commit layout into fl_content, wires its two buttons
 * and requests the invite window info as XmlDom for InviteInfoCallback. commitInviteCode reads the
 * typed code, builds a signed URL and posts it for InviteVerifyCallback. The view fields are
 * assigned only in addCommitView, so they stay null until onCreate has run it; they are
 * package-visible for the listeners and callbacks built with this activity.
 */
package com.oa.prirolin;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

public class InviteActivity extends BaseXINActivity {
    private TextView titleView;
    private ImageView backView;

    private FrameLayout contentLayout;
    private View commitView;

    private Button commitButton;

    /**
     * Ignores rapid repeat clicks and does not reject an empty code, which is sent as an empty
     * InviteCode.
     */
    public void commitInviteCode() {
        if(JsonUtils.isFastClick(this))
            return;

        String accid = AccountManager.getInstance(this).getAccid();
        String inviteNum = inviteEdit.getText().toString();



        // The code is Uri-encoded in the query, but the fingerprint uses the raw text: accid "u"
        // with code "a b" sends InviteCode=a%20b and a fingerprint of "ua b".
        String commitUrl = "http://www.app.example/api/CommitInviteCode.aspx?"
                + "UserName="
                + accid
                + "&InviteCode="
                + Uri.encode(inviteNum)
                + "&FingerPrint="
                + AccountManager.computeFingerprint((accid + inviteNum))
                + JsonUtils.getCommonParams();

        // Expects a String response and passes both flags false.
        NetworkHelper.postRequest(this, commitUrl, null, String.class, false,false, new InviteVerifyCallback(this));
    }

    /**
     * Plain request with no user or fingerprint parameters; the response is parsed as XmlDom.
     */
    public void loadInviteInfo() {

        String url = "http://www.app.example/api/GetInviteWndInfos.aspx";

        NetworkHelper.postRequest(this, url, null, XmlDom.class, false,false, new InviteInfoCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        MobclickAgent.onEvent(this, "invite_code");
        BaseActivity.addInterfaceStart("invite_code");
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("输入邀请码");
        backView = (ImageView) findViewById(R.id.top_back);

        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        backView.setVisibility(View.VISIBLE);

        // The commit views are created before the info request goes out.
        addCommitView(this);

        loadInviteInfo();
    }

    /**
     * In onCreate the context is the activity itself, and it goes to InviteSubmitClickListener
     * along with this.
     */
    private void addCommitView(Context activity) {
        commitView = View.inflate(activity, R.layout.layout_commit_invitecode, null);
        // The inflated layout fills the frame in both directions.
        contentLayout.addView(commitView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tipsView = (TextView) commitView.findViewById(R.id.tv_tips);
        inviteEdit = (EditText) commitView.findViewById(R.id.et_invite);
        commitButton = (Button) commitView.findViewById(R.id.btn_commit);
        lineView = commitView.findViewById(R.id.line);
        desView = (TextView) commitView.findViewById(R.id.tv_des);
        stButton = (Button) commitView.findViewById(R.id.btn_st);
        iconView = (ImageView) commitView.findViewById(R.id.iv_icon);
        commitButton.setOnClickListener(new InviteSubmitClickListener(this,activity));
        stButton.setOnClickListener(new InviteMasterClickListener(this));
    }

    /**
     * Assigned in addCommitView; null before onCreate runs it.
     */
    TextView tipsView;
    EditText inviteEdit;
    private View lineView;
    TextView desView;

    private Button stButton;
    ImageView iconView;
}
