/*
 * Shows a settings list for speed testing, with row labels taken from a string array. Position 0
 * toggles automatic line selection through a confirm dialog and a server request. Position 1 opens
 * the line-delay test page only while auto selection is off. Position 2 opens the hang-up time
 * picker for the stored phone number. LocalStore.isAutoSelectIdc is the shared state: bindView
 * reads it to draw rows 0 and 1, and setIdcMode writes it only after the server confirms, then
 * redraws the list.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.CommonAdapter;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p> 测速网络设置 Activity </p>
 */
public class TestNetSettingActivity extends BActivity implements AdapterView.OnItemClickListener {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_testnetsetting);

        listView = (ListView) findViewById(R.id.settingAct_listView);
        listView.setAdapter(new SettingAdapter(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) { // 选择线路
            // Tapping the line row does nothing while auto selection is on; the row hides its
            // arrow in that mode.
            if (!LocalStore.isAutoSelectIdc()) {
                CloudpcSdkProvider.toTestNetDelayPage(getContext());
            }
        } else if (position == 2){
            // Phone number comes from SPUtils key UserPhoneNum, with an empty string as default.
            String phone = (String) SPUtils.get(getContext(), "UserPhoneNum", "");
            // Casts getContext() to Activity, so the launch relies on that context being this
            // activity.
            SelectHungUpTimeActivity.launchForSelectHUTActvity(((Activity)getContext()),phone);
        }
    }

    class SettingAdapter extends CommonAdapter {
        /**
         * One loading dialog per adapter, shown for the length of each setIdcMode request.
         */
        LoadingDialog loadingDialog;
        /**
         * Created on the first checkbox tap and reused afterwards.
         */
        HintDialog hintDialog;

        public SettingAdapter(Context context) {
            super(context, R.layout.dl_view_testnetsetting_item);
            loadingDialog = new LoadingDialog(context);

            List<String> datas = Arrays.asList(TestNetSettingActivity.this.getResources().getStringArray(R.array.dl_testnetsetting_name));

            setDatas(datas);
        }

        private void showToast(String notice) {
            // Null or empty messages are skipped, so a blank server msg shows no toast.
            if (!TextUtils.isEmpty(notice)) {
                Toast.makeText(getContext(), notice, Toast.LENGTH_SHORT).show();
            }
        }

        private void setIdcMode(final boolean isAutoSelectIdc) {
            loadingDialog.show();
            // auth is signed over the map as it stands, so it must be added after uname and
            // speed_mode; speed_mode is "2" for auto and "1" for manual.
            Map<String, String> map = new HashMap<>(3);
            map.put("uname", (String) SPUtils.get(getContext(), "UserPhoneNum", ""));
            map.put("speed_mode", isAutoSelectIdc ? "2" : "1");
            map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));

            RetrofitUtil.createApi().setSelectIdcMode(map).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    loadingDialog.dismiss();
                    // Local state changes only when the HTTP call succeeds and the body reports
                    // success. A rejected request shows the body's message, and an HTTP error or a
                    // missing body shows a generic server error.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // Store the new mode, then redraw so rows 0 and 1 show it.
                            LocalStore.setAutoSelectIdc(isAutoSelectIdc);
                            notifyDataSetChanged();
                            showToast(getString(R.string.dl_setting_succ));
                        } else {
                            showToast(response.body().getMsg());
                        }
                    } else {
                        showToast(getString(R.string.dl_server_err));
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    // Every transport failure is reported as a network timeout.
                    loadingDialog.dismiss();
                    showToast(getString(R.string.dl_net_timeOut));
                }
            });
        }

        public void bindView(ViewHolder holder, String itemData, int position) {
            holder.getTextView(R.id.settingAct_item_name).setText(itemData);
            ImageView openImageView = holder.getImageView(R.id.settingAct_item_open);
            TextView descriptionTextView = holder.getTextView(R.id.settingAct_item_description);
            CheckBox checkBox = (CheckBox) holder.getCheckBox(R.id.settingAct_item_checkBox);
            TextView rightDescriptionTextView = holder.getTextView(R.id.settingAct_item_rightDescription);

            // Resets every optional view first because rows are reused; each position then turns
            // on only what it needs.
            checkBox.setVisibility(View.GONE);
            openImageView.setVisibility(View.VISIBLE);
            descriptionTextView.setVisibility(View.GONE);
            rightDescriptionTextView.setVisibility(View.GONE);

            if (position == 0) {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(getString(R.string.dl_autoSelectIdc_des));
                openImageView.setVisibility(View.GONE);
                rightDescriptionTextView.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(LocalStore.isAutoSelectIdc());
                // A tap first sets the box back to the stored value, undoing the CheckBox's own
                // toggle. The box changes only after the dialog is confirmed and the server
                // agrees.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckBox) v).setChecked(LocalStore.isAutoSelectIdc());
                        // The dialog and its listener are built once. The listener reads
                        // LocalStore at click time, so later taps still flip the mode the right
                        // way.
                        if (hintDialog == null) {
                            hintDialog = new HintDialog(TestNetSettingActivity.this);
                            hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
                                @Override
                                public void onHintBtnClicked(int index) {
                                    // Button index 2 confirms; any other index leaves the mode
                                    // unchanged.
                                    if (index == 2) {
                                        setIdcMode(!LocalStore.isAutoSelectIdc());
                                    }
                                }
                            });
                        }

                        // The prompt names the opposite of the current mode, which is what
                        // confirming will set.
                        String title = LocalStore.isAutoSelectIdc() ? getString(R.string.dl_set_unAutoSelectIdc)
                                : getString(R.string.dl_set_autoSelectIdc);
                        hintDialog.setHint(title);
                        hintDialog.show();
                    }
                });
            } else if (position == 1) {
                rightDescriptionTextView.setVisibility(View.VISIBLE);
                // Row 1 shows auto or manual on the right, and hides the arrow in auto mode, when
                // onItemClick ignores the row.
                if (LocalStore.isAutoSelectIdc()) {
                    rightDescriptionTextView.setText(getString(R.string.dl_auto));
                    openImageView.setVisibility(View.GONE);
                } else {
                    rightDescriptionTextView.setText(getString(R.string.dl_unAuto));
                    openImageView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void convert(ViewHolder holder, Object itemData, int position) {
            // Items are the strings from the name array, so the cast to String holds.
            bindView(holder, (String) itemData, position);
        }
    }
}
