/*
 * Shows a settings list whose row names come from a string-array resource; the inner adapter
 * decides, by position, whether a row shows a checkbox, a status text or the default image. Row 0
 * toggles automatic server selection: a confirmation dialog leads to a signed request, and only a
 * successful reply updates LocalStore and redraws the list. Row 1 opens the server list only while
 * automatic selection is off, and row 2 opens the hang-up time picker. Row 3 toggles a locally
 * stored root flag, asks for confirmation only when turning it on, and reports each change to a
 * log endpoint.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.AppUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.CommonAdapter;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row clicks are handled here while row widgets are bound in SettingAdapter; both rely on the same
 * fixed positions 0 to 3, so reordering the name array means changing both places.
 */
public class NewSettingActivity extends BActivity implements AdapterView.OnItemClickListener {

    private TextView howToRootText;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_new_setting);
        listView = findViewById(R.id.settingAct_listView);
        howToRootText = findViewById(R.id.settingAct_howToRoot);
        listView.setAdapter(new SettingAdapter(this));
        listView.setOnItemClickListener(this);

        // setFlags replaces the whole flag set, so anti-aliasing has to be switched back on after
        // the underline flag is set.
        howToRootText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        howToRootText.getPaint().setAntiAlias(true);
        howToRootText.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                WebViewActivity.launch(NewSettingActivity.this, null, "http://www.help-forum.example/forum-115-1.html");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 3 handle their own checkbox clicks in bindItem, so only rows 1 and 2 react
        // here. Row 1 does nothing while automatic selection is on, which matches bindItem hiding
        // its image in that state.
        if (position == 1) {
            if (!LocalStore.isAutoSelectIdc()) {
                startActivity(new Intent(getContext(), TestServerListActivity.class));
            }
        } else if (position == 2) {
            // An empty string is passed on when no user name has been saved.
            String userName = (String) SPUtils.get(getContext(), "UserPhoneNum", "");
            SelectHungUpTimeActivity.launchForSelectHUTActvity((Activity) getContext(), userName);
        }
    }

    /**
     * Holds the root flag and the two dialogs that the row listeners share, and sends both network
     * requests; every row is redrawn through bindItem.
     */
    class SettingAdapter extends CommonAdapter<String> {

        public SettingAdapter(Context context) {
            super(context, R.layout.dl_view_setting_item);
            // Created once per adapter and reused by every switchSpeedMode call.
            loadingDialog = new LoadingDialog(context);
            // The persisted root flag is read once here; after that, rootEnabled is the in-memory
            // copy that saveRootState keeps in step with storage.
            rootEnabled = loadRootState();
            setDatas(Arrays.asList(getResources().getStringArray(R.array.dl_setting_name)));
        }

        LoadingDialog loadingDialog;

        @Override
        public void convert(ViewHolder holder, String name, int position) {
            bindItem(holder, name, position);
        }

        /**
         * Built lazily on the first click of row 0 and then reused, so its listener must read the
         * current setting at click time instead of capturing it.
         */
        HintDialog hintDialog;

        final void switchSpeedMode(final boolean switchIsOn) {
            loadingDialog.show();
            // The signature is computed over uname and speed_mode before auth is added, so auth
            // never signs itself; a field put in after the auth line would not be covered.
            Map<String, String> params = new HashMap<>(3);
            String username = (String) SPUtils.get(getContext(), "UserPhoneNum", "");
            params.put("uname", username);
            // Turning automatic selection on sends speed_mode "2", and turning it off sends "1".
            params.put("speed_mode", switchIsOn ? "2" : "1");
            params.put("auth", CodecUtil.encode(ParamSigner.sign(params)));
            RetrofitUtil.createApi().setSelectIdcMode(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    // The spinner is dismissed on every outcome before a message is shown.
                    loadingDialog.dismiss();
                    NewSettingActivity.this.showToast(getString(R.string.dl_net_timeOut));
                }

                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // The setting is stored only after the server accepts it;
                            // notifyDataSetChanged then rebinds row 0's checkbox and row 1's
                            // status text from the new value.
                            LocalStore.setAutoSelectIdc(switchIsOn);
                            notifyDataSetChanged();
                            NewSettingActivity.this.showToast(getString(R.string.dl_setting_succ));
                        } else {
                            // A rejected request shows the server's message and a non-success HTTP
                            // reply or empty body shows a generic error; in both cases the stored
                            // setting is left as it was.
                            NewSettingActivity.this.showToast(response.body().getMsg());
                        }
                    } else {
                        NewSettingActivity.this.showToast(getString(R.string.dl_server_err));
                    }
                }
            });
        }

        /**
         * In-memory copy of the root flag, read by bindItem and reportRootSwitch and written only
         * through saveRootState.
         */
        boolean rootEnabled;

        /**
         * Updates the field and storage together so the next bind and the next report both see the
         * new value.
         */
        final void saveRootState(boolean rootOn) {
            rootEnabled = rootOn;
            SPController.getInstance().setBooleanValue("key_whether_the_device_is_root", rootEnabled);
        }

        private boolean loadRootState() {
            return SPController.getInstance().getBooleanValue("key_whether_the_device_is_root", false);
        }

        /**
         * Reads rootEnabled, so it must run after saveRootState. For example, after root is
         * enabled root_mode is "1", and after it is disabled it is "2". The reply is ignored, so a
         * failed report still leaves the local flag changed.
         */
        final void reportRootSwitch() {
            Map<String, String> param = new HashMap<>(6);
            String userName = (String) SPUtils.get(NewSettingActivity.this, "UserPhoneNum", "");
            param.put("uname", userName);
            param.put("machine_model", android.os.Build.MODEL);
            param.put("android_version", android.os.Build.VERSION.RELEASE);
            // The version value is turned into a string by concatenation with an empty string.
            param.put("client_version", AppUtils.getVersion(NewSettingActivity.this, NewSettingActivity.this.getPackageName()) + "");
            param.put("root_mode", rootEnabled ? "1" : "2");
            param.put("auth", CodecUtil.encode(ParamSigner.sign(param)));
            RetrofitUtil.createLogApi().rootSwitchsClicked(param).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    // result not used
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    // result not used
                }
            });
        }

        /**
         * Every row first gets the default layout, with only the name and image visible, and then
         * positions 0, 1 and 3 change it; any other position keeps the default.
         */
        public void bindItem(final ViewHolder holder, String name, int position) {
            holder.getTextView(R.id.settingAct_item_name).setText(name);
            final ImageView switchButton = holder.getImageView(R.id.settingAct_item_open);
            final TextView description = holder.getTextView(R.id.settingAct_item_description);
            final CheckBox checkBox = (CheckBox) holder.getCheckBox(R.id.settingAct_item_checkBox);
            final TextView tv_right_description = holder.getTextView(R.id.settingAct_item_rightDescription);

            // ListView reuses row views, so without this reset a recycled row could keep a
            // checkbox or texts from another position.
            checkBox.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            description.setVisibility(View.GONE);
            tv_right_description.setVisibility(View.GONE);

            if (position == 0) {
                description.setVisibility(View.VISIBLE);
                description.setText(getString(R.string.dl_autoSelectIdc_des));
                switchButton.setVisibility(View.GONE);
                tv_right_description.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(LocalStore.isAutoSelectIdc());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        ((CheckBox) view).setChecked(LocalStore.isAutoSelectIdc());
                        // The click has already flipped the checkbox, so it is reset to the stored
                        // value first; the box only changes once the server confirms and the list
                        // is redrawn.
                        if (hintDialog == null) {
                            hintDialog = new HintDialog(NewSettingActivity.this);
                            hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
                                @Override
                                public void onHintBtnClicked(int buttonType) {
                                    // Only button type 2 goes ahead; any other button leaves the
                                    // setting unchanged.
                                    if (buttonType == 2) {
                                        // The target is read when the button is pressed, so the
                                        // reused dialog always flips whatever the current state
                                        // is.
                                        final boolean switchOn = !LocalStore.isAutoSelectIdc();
                                        switchSpeedMode(switchOn);
                                    }
                                }
                            });
                        }
                        // The hint describes the opposite of the current state, because that is
                        // what confirming will set.
                        String hint = LocalStore.isAutoSelectIdc() ? getString(R.string.dl_set_unAutoSelectIdc) : getString(R.string.dl_set_autoSelectIdc);
                        hintDialog.setHint(hint);
                        hintDialog.show();
                    }
                });

            } else if (position == 1) {
                tv_right_description.setVisibility(View.VISIBLE);
                // With automatic selection on, the row shows the automatic text and hides its
                // image, which fits onItemClick ignoring this row in that state.
                if (LocalStore.isAutoSelectIdc()) {
                    tv_right_description.setText(getString(R.string.dl_auto));
                    switchButton.setVisibility(View.GONE);
                } else {
                    tv_right_description.setText(getString(R.string.dl_unAuto));
                    switchButton.setVisibility(View.VISIBLE);
                }
            } else if (position == 3) {
                description.setVisibility(View.VISIBLE);
                description.setText(getString(R.string.dl_hint_rootDescript));
                switchButton.setVisibility(View.GONE);
                tv_right_description.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(rootEnabled);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // When turning root on, the flipped checkbox is reverted until the user
                        // confirms in a new dialog; when turning it off, the change applies at
                        // once with no dialog.
                        if (!rootEnabled) {
                            ((CheckBox) view).setChecked(rootEnabled);
                            final HintDialog dialog = new HintDialog(NewSettingActivity.this);
                            dialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
                                @Override
                                public void onHintBtnClicked(int buttonType) {
                                    if (buttonType == 2) {

                                        ((CheckBox) view).setChecked(!rootEnabled);
                                        // rootEnabled is false on this path, so this stores true;
                                        // the report is sent after the save so it carries the new
                                        // state.
                                        saveRootState(((rootEnabled ? false : true)));
                                        reportRootSwitch();
                                    }
                                }
                            });
                            dialog.setHint(getString(R.string.dl_hint_root_danger));
                            dialog.show();

                        } else {
                            // Here rootEnabled is true, so this stores false and then reports
                            // root_mode "2".
                            saveRootState(!rootEnabled);
                            reportRootSwitch();
                        }
                    }
                });
            }
        }
    }
}
