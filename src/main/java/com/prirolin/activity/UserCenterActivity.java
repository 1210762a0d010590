/*
 * Shows and edits the signed-in account's profile: onCreate loads the saved LoginInfo, closes at
 * once when there is none, fills the header rows from it and wires each row to a listener that
 * edits the nickname, sex, birthday or head fields of this class. Those fields hold the pending
 * profile, and onBackPressed sends all of them in one update call when infoChanged is set, or just
 * leaves otherwise. The sign-in and pay-way lists are fetched again on every onResume through
 * UserCenterInfoCallback. A platform sign-in started from the sign-in list comes back through the
 * weak handler into handleMsg, which binds it and reloads the lists.
 */
package com.prirolin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.UserInfoApi;
import com.oa.prirolin.adapter.AccountListAdapter;
import com.oa.prirolin.adapter.PayWayViewAdapter;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.AccountManagementInfo;
import com.oa.prirolin.entity.Common;
import com.oa.prirolin.entity.PayWayInfo;
import com.oa.prirolin.request.ToastErrorListener;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.WeakMessageHandler;

import org.greenrobot.eventbus.EventBus;

import app.device.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The signed-in user's profile: head image, nickname, gender and birthday are edited here and saved to the
 * account server when the screen is left; below them the account's sign-in ways and pay ways (a tap on an unbound
 * WeChat, QQ or Weibo sign-in way binds it through that platform's sign-in, on another sign-in way opens the account
 * management, on a pay way its bind step).
 */
public class UserCenterActivity extends BaseActivity implements WeakMessageHandler.MessageListener {
    /**
     * Request codes that onActivityResult compares to tell a camera shot, read as a bitmap, from
     * an album pick, read as a stream.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * Compared with the untrimmed length, so surrounding spaces count: " abcdefghijk " is 13
     * characters and is refused.
     */
    private static final int NICKNAME_MAX = 12;

    /**
     * Hears the platform sign-in through UserCenterPlatformListener.
     */
    final Handler handler = new WeakMessageHandler(this);
    /**
     * Set once in onCreate; while it is null the screen finishes and onResume sends no request.
     */
    LoginInfo loginInfo;
    /**
     * Pending profile values, each seeded from loginInfo, because all four go to updateUserInfo
     * together on save whether edited or not; nickname is never null after onCreate, which
     * showNicknameDialog relies on for setSelection.
     */
    String nickname;
    int sex;
    String birthday;
    /**
     * The picked head image, uploaded with the next save.
     */
    File headFile;
    /**
     * Gate for onBackPressed: while false, back leaves with no server call; a successful head pick
     * sets it.
     */
    boolean infoChanged;
    /**
     * Year, zero-based month and day that the birthday picker opens on.
     */
    int spareX;
    int spareY;
    int spareZ;
    ImageView headView;
    TextView nicknameText;
    TextView sexText;
    TextView birthText;
    AccountListAdapter accountAdapter;
    PayWayViewAdapter payWayAdapter;
    /**
     * The item click indexes this list by row position, so it must hold the rows in the same order
     * as accountAdapter shows them.
     */
    List<AccountManagementInfo.LoginListBean> loginList = new ArrayList<AccountManagementInfo.LoginListBean>();
    List<PayWayInfo.PayListBean> payList = new ArrayList<PayWayInfo.PayListBean>();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        loginInfo = AccountManager.getInstance(this).loadLoginInfo(this);
        if (loginInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.user_center);
        findViewById(R.id.top_back).setOnClickListener(new UserCenterBackClickListener(this));
        headView = (ImageView) findViewById(R.id.img_user_head);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        sexText = (TextView) findViewById(R.id.tv_sex);
        birthText = (TextView) findViewById(R.id.tv_birthday);
        findViewById(R.id.rl_head).setOnClickListener(new UserCenterActionClickListener(this));
        findViewById(R.id.rl_nickname).setOnClickListener(new UserCenterClickListener(this));
        findViewById(R.id.rl_sex).setOnClickListener(new GenderPickerClickListener(this));
        findViewById(R.id.rl_birthday).setOnClickListener(new BirthdayPickerListener(this));

        // Null becomes "" so the nickname dialog can place its cursor at nickname.length().
        nickname = loginInfo.getNickname() == null ? "" : loginInfo.getNickname();
        sex = loginInfo.getSex();
        birthday = loginInfo.getBirthday();
        nicknameText.setText(nickname);
        // Sex codes 0 and 1 pick the two gender labels; any other value, such as 2, shows the
        // private label.
        sexText.setText(sex == 0 ? "男" : sex == 1 ? "女" : "保密");
        birthText.setText(birthday);
        // The fallback icon is chosen by the same sex code, so it matches the label above.
        ImageLoader.loadCircleImage(this, loginInfo.getFigureurl(),
                AccountManager.getInstance(this).getDefaultHeadIcon(sex), headView);

        accountAdapter = new AccountListAdapter(this);
        ListView accountListView = (ListView) findViewById(R.id.lv_accounts);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccountManagementInfo.LoginListBean bean = loginList.get(position);
                // Only the codes Wechat, QQ and Weibo map to a ShareSDK platform name; any other
                // code gives null.
                String name = "Wechat".equals(bean.getCode()) ? Wechat.NAME : "QQ".equals(bean.getCode()) ? QQ.NAME
                        : "Weibo".equals(bean.getCode()) ? SinaWeibo.NAME : null;
                // A way that is already bound, or one with no platform name, opens account
                // management instead of starting a sign-in.
                if (bean.isHasBind() || name == null) {
                    startActivity(new Intent(UserCenterActivity.this, AccountManagementActivity.class));
                    return;
                }
                Platform platform = ShareSDK.getPlatform(name);
                // The listener is set before showUser so the sign-in's answer reaches it; that
                // answer then arrives at handleMsg through handler.
                platform.setPlatformActionListener(new UserCenterPlatformListener(UserCenterActivity.this));
                platform.SSOSetting(false);
                // showUser(null) asks the platform for the current user, which makes the user sign
                // in on that platform first.
                platform.showUser(null);
            }
        });
        payWayAdapter = new PayWayViewAdapter(this, 0);
        ListView payListView = (ListView) findViewById(R.id.lv_payways);
        payListView.setAdapter(payWayAdapter);
        payListView.setOnItemClickListener(new PayWayItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginInfo != null) {
            // Runs on every return to the screen, so binds made on the account management screen
            // show up here.
            AccountManagementActivity.requestAccountLists(this, new UserCenterInfoCallback(this));
        }
    }

    /**
     * The platform sign-in's answer: the account binds as on the account management screen, and the sign-in ways
     * reload here.
     */
    @Override
    public void handleMsg(Message msg) {
        // Takes the same callback type as onResume, so the lists reload once the bind is done.
        AccountManagementActivity.bindSignedIn(this, msg, new UserCenterInfoCallback(this));
    }

    /**
     * Leaving saves what was edited; the screen closes once the server has it.
     */
    @Override
    public void onBackPressed() {
        if (!infoChanged) {
            super.onBackPressed();
            return;
        }
        // The loading dialog is handed to the listener together with this activity and stays up
        // while the call runs.
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        // Sends every pending field, plus headFile, which stays null unless a head image was
        // picked.
        new UserInfoApi().updateUserInfo(this, loginInfo.getAccid(), sex, nickname, birthday, headFile,
                new ToastErrorListener(this, loadingDialog) {
                    @Override
                    public boolean onSuccess(Object result) {
                        super.onSuccess(result);
                        Common common = (Common) result;
                        // The server's message, when there is one, is shown whether the save
                        // succeeded or not.
                        if (!TextUtils.isEmpty(common.getMessage())) {
                            ToastUtils.showShortMessage(context, common.getMessage());
                        }
                        // Only a success value of 1 closes the screen; any other value keeps it
                        // open with the edits, so another back press retries the save.
                        if (common.getSuccess() == 1) {
                            // Posting the refresh key lets other screens subscribed on the default
                            // bus reload the user info.
                            EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
                            setResult(RESULT_OK);
                            finish();
                        }
                        return true;
                    }
                });
    }

    /**
     * A nickname is 1 to 12 characters that are not all blank.
     */
    final boolean checkNickname(String name) {
        // Trimming only decides emptiness: "   " is refused here, while " a " passes and keeps its
        // spaces.
        if (TextUtils.isEmpty(name.trim())) {
            MessageToast.show(this, getString(R.string.nickname_empty), Toast.LENGTH_SHORT);
            return false;
        }
        if (name.length() > NICKNAME_MAX) {
            MessageToast.show(this, getString(R.string.nickname_too_long), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Seeds the field with the pending nickname and puts the cursor at its end; the confirm
     * listener is given the dialog and the field so it can read the new name.
     */
    final void showNicknameDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_edit_nickname);
        EditText edit = (EditText) dialog.findViewById(R.id.et_nickname);
        edit.setText(nickname);
        edit.setSelection(nickname.length());
        dialog.findViewById(R.id.iv_clear).setOnClickListener(new ClearTextClickListener(this, edit));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.findViewById(R.id.sure).setOnClickListener(new NicknameEditConfirmListener(this, dialog, edit));
        dialog.show();
        // Posted on the field 200 ms after show(), so the keyboard toggles once the dialog is up.
        edit.postDelayed(new ToggleKeyboardRunnable(this), 200);
    }

    /**
     * The head image comes from the camera or the album.
     */
    final void showPhotoDialog() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera; the other item, 1, is the album.
                if (which == 0) {
                    // No output URI is passed, so the camera returns a thumbnail bitmap in the
                    // result's extras.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, changes nothing: headFile and infoChanged keep
        // their values.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Kept where the menu header and the earning hall look for the account's head icon.
        File file = new File(AppConfig.headIconDir, DeviceUtils.digestHex(loginInfo.getAccount()) + ".png");
        // Creates the head icon directory the first time it is needed; the file itself is
        // overwritten on each pick.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Camera: the thumbnail bitmap is compressed as JPEG at quality 90 into the file.
                if (requestCode == REQUEST_CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    // Album: the picked content is copied in 8192-byte chunks until read returns 0
                    // or -1.
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
            } finally {
                // Closed in finally, so the file is released even when the copy throws.
                out.close();
            }
        } catch (Exception e) {
            // Any failure returns before headFile and infoChanged are set, so a failed pick is
            // never saved.
            ToastUtils.showShortMessage(this, getString(R.string.head_pick_failed));
            return;
        }
        // Set only after the file is fully written; the next save uploads it.
        headFile = file;
        infoChanged = true;
        ImageLoader.loadImageFromFile(this, file, headView);
    }
}
