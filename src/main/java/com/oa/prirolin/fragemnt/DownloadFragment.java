/*
 * Runs the download manager screen: it lists FileInfo records and lets the user pause, resume,
 * queue, open, delete or re-download them, relaying each change to DownLoadService. The first
 * onCreateView inflates the layout and wires everything in initViews, which binds the service and
 * queues a reload through TaskExecutor; later calls reuse the cached view. fileInfos is the list
 * handed to DownloadManageAdapter, and handleMsg passes that list and the service into the
 * adapter. Commands reach the service either through the bound downLoadService or as startService
 * intents from sendTaskCommand, and every use of downLoadService is null-checked, so the screen
 * still acts before binding completes.
 */
package com.oa.prirolin.fragemnt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseFragment;
import com.oa.prirolin.DownLoadService;
import com.oa.prirolin.adapter.DownloadManageAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.db.DownloadDao;
import com.oa.prirolin.entity.FileInfo;
import com.oa.prirolin.signin.TaskExecutor;
import com.oa.prirolin.ui.widget.WaterButton;
import com.oa.prirolin.ui.widget.WaterRelativeLayout;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.WeakMessageHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载界面。
 */
public class DownloadFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        WeakMessageHandler.MessageListener {
    private View rootView;
    /**
     * The same list object is given to the adapter at construction and again in handleMsg, so rows
     * are added, removed and re-flagged here and the adapter is then notified.
     */
    List<FileInfo> fileInfos = new ArrayList<>();
    DownloadManageAdapter downloadAdapter;
    private ListView downloadListView;
    WaterButton editButton;
    DownloadDao downloadDao;
    WaterButton clearAllButton;
    /**
     * Created lazily by showDeleteDialog and reused for every prompt afterwards.
     */
    Dialog popupDialog;
    WaterButton deleteButton;
    boolean editMode = false;
    private View popupView;
    public ServiceConnection serviceConnection;
    /**
     * Starts null; each use below is null-checked, and when it is null, commands go out as
     * startService intents instead.
     */
    DownLoadService downLoadService = null;
    Handler messageHandler;

    /**
     * The handler is built with this fragment as its listener, so its messages are handled in
     * handleMsg.
     */
    public DownloadFragment() {
        messageHandler = new WeakMessageHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached across view recreations, so initViews, with its adapter
        // setup and service binding, runs only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.download_manage_layout, null);
            initViews();

        } else {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            // A cached view may still be attached to its previous container, and Android rejects
            // adding a view that already has a parent, so it is detached first.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void handleMsg(Message msg) {

        // Both cases first demote stale downloading rows through syncDownloadStatus. what 0 only
        // refreshes the adapter's service reference, while what 1 also hands it fileInfos and
        // re-evaluates the edit and clear buttons. Nothing happens before the adapter exists.
        switch (msg.what) {
            case 0:
                if (downloadAdapter != null) {
                    syncDownloadStatus();
                    downloadAdapter.updateService(downLoadService);
                }
                break;
            case 1:
                if (downloadAdapter != null) {
                    syncDownloadStatus();
                    downloadAdapter.updateService(fileInfos, downLoadService);
                    updateButtonStates();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is notified at once with the current list, while the reload queued by
     * requestRefresh completes separately.
     */
    public void refreshList() {
        requestRefresh();
        if (downloadAdapter != null)
            downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the service to start its next task and marks that task's row as downloading; it does
     * nothing until both the service and the adapter exist.
     */
    private void updateCurrentRow() {
        if (downLoadService != null && downloadAdapter != null) {
            downLoadService.startNextTask();
            String url = downLoadService.getCurrentTaskUrl();
            if (url != null) {
                downloadAdapter.updateSingleRow(url,
                        AppConfig.STATUS_DOWNLOADING);
            }
        }
    }

    /**
     * The reload is asynchronous: a DownloadLoadRunnable holding this fragment is queued on the
     * TaskExecutor instance.
     */
    private void requestRefresh() {
        TaskExecutor.getInstance().execute(new DownloadLoadRunnable(this));

    }

    /**
     * 校准未下载的状态
     */
    private synchronized void syncDownloadStatus() {
        // A row still marked downloading whose URL the service no longer tracks is set to paused
        // locally, and the service is sent the same status, so the list stops showing a download
        // that is not running.
        if (downLoadService != null) {
            for (FileInfo fileInfo : fileInfos) {
                if (fileInfo.getStatus().equals(
                        AppConfig.STATUS_DOWNLOADING)) {
                    if (!DownLoadService.containsTask(fileInfo.getUrl())) {
                        fileInfo.setStatus(AppConfig.STATUS_PAUSED);
                        sendTaskCommand(fileInfo.getUrl(),
                                fileInfo.getStatus());
                    }

                }
            }
        }
    }

    /**
     * An empty list dims the edit and clear-all buttons to alpha 0.8 and disables them; any entry
     * restores full alpha and enables both.
     */
    private void updateButtonStates() {
        if (fileInfos.size() == 0) {
            ViewCompat.setAlpha(editButton, 0.8f);
            ViewCompat.setAlpha(clearAllButton, 0.8f);
            editButton.setEnabled(false);
            clearAllButton.setEnabled(false);
        } else {
            ViewCompat.setAlpha(editButton, 1);
            ViewCompat.setAlpha(clearAllButton, 1);
            editButton.setEnabled(true);
            clearAllButton.setEnabled(true);

        }
    }

    /**
     * Wires the cached view once: it finds widgets, sizes the list, creates the DAO, queues a
     * reload, builds the adapter and listeners, and finally binds DownLoadService.
     */
    protected void initViews() {
        // Registered here and unregistered in onDestroyView. Because initViews runs only once per
        // cached rootView, a recreated view registers again in onCreateView.
        EventBus.getDefault().register(this);
        editButton = (WaterButton) rootView.findViewById(R.id.edit);
        downloadListView = (ListView) rootView
                .findViewById(R.id.download_listView);
        downloadListView.setOnItemClickListener(this);
        ViewGroup.LayoutParams params = downloadListView.getLayoutParams();
        // The list is sized from BaseApplication.screenWidth2 and screenHeight2 rather than from
        // the layout.
        params.width = BaseApplication.screenWidth2;
        params.height = BaseApplication.screenHeight2;
        downloadListView.setLayoutParams(params);
        clearAllButton = (WaterButton) rootView.findViewById(R.id.clearALL);
        clearAllButton.setOnClickListener(this);
        deleteButton = (WaterButton) rootView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        downloadDao = new DownloadDao(getActivity());
        // The reload is only queued, so updateButtonStates may see an empty list here; handleMsg
        // what 1 runs it again.
        requestRefresh();
        updateButtonStates();
        // The adapter receives whatever downLoadService holds at this point, which is before the
        // binding below; handleMsg later passes the service again through updateService.
        downloadAdapter = new DownloadManageAdapter(getActivity(), fileInfos,
                new DownloadStateCallback(this), downLoadService, downloadListView);
        downloadListView.setAdapter(downloadAdapter);
        downloadListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        editButton.setOnClickListener(new DownloadEditClickListener(this));
        downloadListView.setOnItemLongClickListener(new DownloadLongClickListener(this));

        // A failed bind is swallowed and leaves downLoadService null; the null checks elsewhere
        // then route commands through sendTaskCommand.
        try {
            Intent binderIntent = new Intent(getActivity(),
                    DownLoadService.class);
            serviceConnection = new DownloadServiceConnection(this);
            getActivity().bindService(binderIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        } catch (Exception ignored) {
        }

    }


    /**
     * Runs on the main thread for any posted string that begins with download_ and triggers a
     * reload; because the subscription is sticky, the latest sticky string is also delivered on
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void message(String message) {
        if (message.startsWith("download_")) {
            requestRefresh();
        }
    }


    @Override
    public void onClick(View v) {
        // Rows of the popup dialog also arrive here, and their action is chosen by comparing the
        // row's label with the string resources set in showDeleteDialog. length is read before any
        // removal so that the backward loops start at the original last index.
        int length = fileInfos.size();
        switch (v.getId()) {
            // The clear-all button's own label picks the prompt: in re-download mode the dialog
            // shows one row, and in clear-all mode it offers removing tasks alone or tasks
            // together with their files.
            case R.id.clearALL:
                if (clearAllButton.getText().equals(
                        getString(R.string.re_download))) {
                    showDeleteDialog(null,
                            getString(R.string.sure_to_redownload), "");
                } else if (clearAllButton.getText().equals(
                        getString(R.string.clear_all))) {
                    showDeleteDialog(null, getString(R.string.clear_task),
                            getString(R.string.clear_task_and_file));
                }

                break;

            case R.id.delete:
                showDeleteDialog(null, getString(R.string.delete_task),
                        getString(R.string.delete_task_and_file));

                break;

            // First dialog row; its label is one of clear_task, delete_task, sure_to_redownload or
            // re_download.
            case R.id.delete_task:
                if (((TextView) v.findViewById(R.id.first)).getText().equals(
                        getString(R.string.clear_task))) {
                    for (FileInfo fileInfo : fileInfos) { // 清空所有任务
                        if (fileInfo.getStatus().equals(
                                AppConfig.STATUS_DOWNLOADING)) { // 正在下载的移除
                                                         // service
                            if (downLoadService != null) {
                                downLoadService.pauseTask(fileInfo.getUrl());
                                downLoadService.removeTask(fileInfo.getUrl());
                            }

                        }

                    }
                    // Only downloading entries are touched in the service; the list and all DB
                    // rows are then cleared, but files on disk are kept.
                    fileInfos.clear();
                    downloadDao.deleteAll();
                    downloadAdapter.notifyDataSetChanged();
                } else if (((TextView) v.findViewById(R.id.first)).getText()
                        .equals(getString(R.string.delete_task))) { // 删除任务
                    // Walks backward so that removing an entry never shifts one still to be
                    // visited; with 3 entries, removing index 2 leaves indices 1 and 0 where they
                    // were.
                    for (int i = length - 1; i >= 0; i--) {
                        FileInfo fileInfo = fileInfos.get(i);
                        if (fileInfo.isSelected()) { // 剔除被选中的
                            if (fileInfo.getStatus()
                                    .equals(AppConfig.STATUS_DOWNLOADING)) { // 正在下载的移除
                                                             // service
                                if (downLoadService != null)
                                    downLoadService.pauseTask(fileInfo.getUrl());
                            }

                            fileInfos.remove(fileInfo);
                            downloadDao.deleteByPath(fileInfo.getPath());
                            if (downLoadService != null) {
                                downLoadService.removeTask(fileInfo.getUrl());
                            }
                            // Each removal lets the service start its next task, whose row is then
                            // shown as downloading.
                            updateCurrentRow();
                        }
                    }
                    downloadAdapter.notifyDataSetChanged();
                } else if (((TextView) v.findViewById(R.id.first)).getText()
                        .equals(getString(R.string.sure_to_redownload))) { // 重新下载

                    // 所有选中的都删除
                    for (int i = 0; i < fileInfos.size(); i++) {
                        FileInfo fileInfo = fileInfos.get(i);
                        if (fileInfo.isSelected()) {
                            // The partial file of every selected entry is deleted before anything
                            // restarts, matching the size and progress reset to zero below.
                            File file = new File(fileInfo.getPath());
                            if (file.exists())
                                file.delete();
                            // Removed from the service only once it is bound.
                            if (downLoadService != null)
                                downLoadService.removeTask(fileInfo.getUrl());
                        }
                    }
                    // Counts the tasks started in this pass so that the cap of three running
                    // downloads includes them. With 2 already running and three entries selected,
                    // the first starts (2+0<3) and the other two are queued as waiting (2+1 is not
                    // below 3). With no bound service, every selected entry is started by intent.
                    int willStartTaskCount = 0;
                    for (int i = 0; i < fileInfos.size(); i++) {
                        FileInfo fileInfo = fileInfos.get(i);
                        if (fileInfo.isSelected()) {
                            if (downLoadService == null || downLoadService
                                    .getRunningTaskCount() + willStartTaskCount < 3) {
                                willStartTaskCount++;
                                sendTaskCommand(fileInfo.getUrl(),
                                        AppConfig.STATUS_DOWNLOADING);
                                fileInfo.setCurrentSize("0MB");
                                fileInfo.setProgress(0);
                                fileInfo.setStatus(AppConfig.STATUS_DOWNLOADING);
                                downloadAdapter.updateDB(fileInfo);
                                downloadAdapter.updateSingleRow(
                                        fileInfo.getUrl(),
                                        AppConfig.STATUS_DOWNLOADING);
                            } else {
                                // Reached only with a non-null downLoadService, because a null
                                // service always takes the first branch.
                                downLoadService.addWaitingTask(fileInfo.getUrl(), true);
                                sendTaskCommand(fileInfo.getUrl(),
                                       AppConfig.STATUS_WAITING);
                                fileInfo.setStatus(AppConfig.STATUS_WAITING);
                                fileInfo.setCurrentSize("0MB");
                                fileInfo.setProgress(0);
                                downloadAdapter.updateDB(fileInfo);
                                downloadAdapter
                                        .updateSingleRow(
                                                fileInfo.getUrl(),
                                                AppConfig.STATUS_WAITING);
                            }

                        }
                    }
                } else if (((TextView) v.findViewById(R.id.first)).getText()
                        .equals(getString(R.string.re_download))) {
                    // The single-item re-download uses the FileInfo tagged onto this row by
                    // showDeleteDialog; without a tag nothing happens.
                    if (v.getTag() != null) {
                        FileInfo fileInfo2 = (FileInfo) v.getTag();
                        File file = new File(fileInfo2.getPath());
                        if (file.exists())
                            file.delete();
                        fileInfo2.setCurrentSize("0MB");
                        fileInfo2.setProgress(0);
                        // Besides deleting the file, the stored record for this URL and name is
                        // reset through JsonUtils before the start command is sent.
                        JsonUtils.resetDownloadRecord(fileInfo2.getUrl(),
                                fileInfo2.getName());
                        sendTaskCommand(fileInfo2.getUrl(),
                                AppConfig.STATUS_DOWNLOADING);
                        fileInfo2.setStatus(AppConfig.STATUS_DOWNLOADING);
                        downloadAdapter.updateDB(fileInfo2);
                        downloadAdapter.updateSingleRow(
                                fileInfo2.getUrl(),
                                AppConfig.STATUS_DOWNLOADING);

                    }
                }

                // After any dialog action that empties the list, the toolbar returns to idle: the
                // edit label is restored, delete is hidden, clear-all is relabelled, and both are
                // dimmed and disabled.
                if (fileInfos.size() == 0) {
                    editButton.setText(getString(R.string.favorite_btn_edit));
                    ViewCompat.setAlpha(editButton, 0.8f);
                    editButton.setEnabled(false);
                    if (deleteButton.getVisibility() == View.VISIBLE) {
                        deleteButton.setVisibility(View.GONE);
                    }

                    clearAllButton.setText(getString(R.string.clear_all));
                    ViewCompat.setAlpha(clearAllButton, 0.8f);
                    clearAllButton.setEnabled(false);
                }
                if (popupDialog != null)
                    popupDialog.dismiss();
                break;
            // Second dialog row: it mirrors the first row's clear and delete actions, but each
            // affected entry's file is deleted as well.
            case R.id.delete_task_and_file:
                if (((TextView) v.findViewById(R.id.second)).getText().equals(
                        getString(R.string.clear_task_and_file))) {
                    // Clearing with files deletes the file of every entry, whatever its status;
                    // only downloading ones are also paused and removed in the service.
                    for (int i = length - 1; i >= 0; i--) {
                        FileInfo fileInfo3 = fileInfos.get(i);
                        if (fileInfo3.getStatus().equals(
                                AppConfig.STATUS_DOWNLOADING)) { // 正在下载的移除
                                                         // service
                            if (downLoadService != null) {
                                downLoadService.pauseTask(fileInfo3.getUrl());
                                downLoadService.removeTask(fileInfo3.getUrl());
                            }

                        }
                        File file = new File(fileInfo3.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    fileInfos.clear();
                    downloadDao.deleteAll();
                    downloadAdapter.notifyDataSetChanged();
                } else if (((TextView) v.findViewById(R.id.second)).getText()
                        .equals(getString(R.string.delete_task_and_file))) {
                    for (int i = length - 1; i >= 0; i--) {
                        FileInfo fileInfo4 = fileInfos.get(i);
                        if (fileInfo4.isSelected()) {
                            if (fileInfo4.getStatus().equals(
                                    AppConfig.STATUS_DOWNLOADING)) { // 正在下载的移除
                                                             // service
                                if (downLoadService != null) {
                                    downLoadService.pauseTask(fileInfo4.getUrl());
                                    downLoadService
                                            .removeTask(fileInfo4.getUrl());
                                }

                            }
                            File file = new File(fileInfo4.getPath());
                            if (file.exists()) {
                                file.delete();
                            }
                            fileInfos.remove(fileInfo4);
                            downloadDao.deleteByPath(fileInfo4.getPath());
                        }
                    }
                    downloadAdapter.notifyDataSetChanged();
                }

                if (popupDialog != null)
                    popupDialog.dismiss();
                if (fileInfos.size() == 0) {
                    editButton.setText(getString(R.string.favorite_btn_edit));
                    ViewCompat.setAlpha(editButton, 0.8f);
                    editButton.setEnabled(false);
                    if (deleteButton.getVisibility() == View.VISIBLE) {
                        deleteButton.setVisibility(View.GONE);
                    }

                    clearAllButton.setText(getString(R.string.clear_all));
                    ViewCompat.setAlpha(clearAllButton, 0.8f);
                    clearAllButton.setEnabled(false);
                }
                break;

            // Only the dialog's cancel row carries this id, so popupDialog already exists here.
            case R.id.cancel:

                popupDialog.dismiss();

                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the service object and then unbinds; any exception from either step is ignored
        // so that teardown continues.
        try {
            if (downLoadService != null)
                downLoadService.release();
            if (serviceConnection != null)
                getActivity().unbindService(serviceConnection);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       if(EventBus.getDefault().isRegistered(this))
           EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // In edit mode a tap only toggles the selection: the flag, the row's check image and the
        // button colours change, and no download state is touched.
        if (downloadAdapter.isEditMode()) {
            FileInfo currentFileInfo = fileInfos.get(position);
            boolean isSelected = currentFileInfo.isSelected();
            ImageView check = (ImageView) view.findViewById(R.id.check);
            currentFileInfo.setSelected(!isSelected);
            if (currentFileInfo.isSelected())
                check.setImageResource(R.drawable.bg_selected);
            else
                check.setImageResource(R.drawable.bg_unselected);

            updateSelectionState(currentFileInfo.isSelected(), currentFileInfo);
            return;
        }

        if (fileInfos != null) {

            // Outside edit mode the tap acts on the entry's status: downloading pauses, paused
            // resumes or queues, waiting starts if a slot is free, and any other status opens the
            // file or offers a re-download.
            FileInfo fileInfo = fileInfos.get(position);

            if (!downloadAdapter.isEditMode()) {
                if (fileInfo.getStatus().equals(
                        AppConfig.STATUS_DOWNLOADING)) { // 当前
                    // service
                    // 任务
                    if (downLoadService != null)
                        downLoadService.pauseTask(fileInfo.getUrl());
                    // The status is set before updateDB and updateSingleRow so that both see
                    // paused.
                    fileInfo.setStatus(AppConfig.STATUS_PAUSED);
                    downloadAdapter.updateDB(fileInfo);
                    downloadAdapter.updateSingleRow(fileInfo.getUrl(),
                            AppConfig.STATUS_PAUSED);
                } else if (fileInfo.getStatus().equals(
                        AppConfig.STATUS_PAUSED)) { // 当前
                    // service
                    // 任务

                    if (downLoadService == null || downLoadService.canStartTask()) {
                        // Taken when there is no bound service or it reports a free slot. A task
                        // the service still holds is resumed in place; otherwise a start command
                        // is sent by intent.
                        fileInfo
                                .setStatus(AppConfig.STATUS_DOWNLOADING);
                        if (downLoadService != null && DownLoadService.containsTask(fileInfo.getUrl()))
                            downLoadService.resumeTask(fileInfo.getUrl());// 直接修改状态
                        else
                            sendTaskCommand(fileInfo.getUrl(),
                                    AppConfig.STATUS_DOWNLOADING);
                        downloadAdapter.updateDB(fileInfo);
                        downloadAdapter.updateSingleRow(
                                fileInfo.getUrl(),
                                AppConfig.STATUS_DOWNLOADING);
                    } else {
                        // The service is non-null here, since null takes the branch above. The
                        // entry is queued and its row shows waiting, while fileInfo's own status
                        // stays paused.
                        downLoadService.addWaitingTask(fileInfo.getUrl(), true);
                        downloadAdapter.updateSingleRow(fileInfo.getUrl(),
                                AppConfig.STATUS_WAITING);

                    }

                } else if (fileInfo.getStatus().equals(
                       AppConfig.STATUS_WAITING)) { // 当前
                    // service
                    // 任务
                    if (downLoadService != null && downLoadService.canStartTask()) {
                        // Unlike the paused case, a waiting entry starts only when a bound service
                        // reports a free slot; otherwise the tap does nothing.
                        fileInfo
                                .setStatus(AppConfig.STATUS_DOWNLOADING);
                        if (downLoadService != null && DownLoadService.containsTask(fileInfo.getUrl()))
                            downLoadService.resumeTask(fileInfo.getUrl());// 直接修改状态
                        else
                            sendTaskCommand(fileInfo.getUrl(),
                                    AppConfig.STATUS_DOWNLOADING);
                        downloadAdapter.updateDB(fileInfo);
                        downloadAdapter.updateSingleRow(
                                fileInfo.getUrl(),
                                AppConfig.STATUS_DOWNLOADING);

                    }
                } else {
                    // For any other status an existing file is opened, and a missing file with a
                    // URL prompts a single-row re-download dialog carrying this entry as its tag.
                    File file = new File(fileInfo.getPath());
                    if (file.exists()) {
                        DownLoadService.openFile(getActivity(), file);
                    } else {
                        if (fileInfo.getUrl() != null) // 如果url不为空则强制下载
                            showDeleteDialog(fileInfo,
                                    getString(R.string.re_download), "");
                    }
                }

            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Selecting darkens the delete and clear-all text and marks every entry with the same path as
     * selected. Deselecting greys that text only once no entry remains selected.
     */
    void updateSelectionState(boolean isSelected,
            FileInfo currentFileInfo) {
        if (isSelected) {
            deleteButton.setTextColor(Color.parseColor("#52585c"));
            clearAllButton.setTextColor(Color.parseColor("#52585c"));
            int length = fileInfos.size();
            for (int i = 0; i < length; i++) {
                FileInfo info = fileInfos.get(i);
                if (info.getPath().equals(currentFileInfo.getPath())) {
                    info.setSelected(isSelected);
                }
            }
        } else {
            int selectCount = 0;
            for (FileInfo info : fileInfos) {
                if (info.isSelected())
                    selectCount++;
            }
            if (selectCount == 0) {
                deleteButton.setTextColor(Color.parseColor("#dedede"));
                clearAllButton.setTextColor(Color.parseColor("#dedede"));
            }
        }
    }

    /**
     * 通知服务
     */
    public void sendTaskCommand(String url, String status) {

        // Sends the command as a startService intent with url and status extras, which also starts
        // the service if it is not running; getActivity must be non-null.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DownLoadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("status", status);
        intent.putExtras(bundle);
        getActivity().startService(intent);

    }

    public void showDeleteDialog(FileInfo fileInfo, String firstText,
            String secondText) {
        // The request is ignored while the dialog is showing, so a second tap cannot replace its
        // labels or tag.
        if (popupDialog != null && popupDialog.isShowing()) {
            return;
        }
        // The dialog and its view are built once and reused; each call refreshes only the window
        // settings, labels, row visibility, tag and listeners.
        if (popupDialog == null) {
            popupDialog = new Dialog(getActivity());
            popupView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.delete_pop_layout,
                    null);
            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.setContentView(popupView);
            popupDialog.setCancelable(true);

        }
        // Window settings are re-applied on every call: bottom gravity, full width, wrapped
        // height, no decor padding and a 0.3 dim.
        Window dialogWindow = popupDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = 1;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);

        WaterRelativeLayout tv = (WaterRelativeLayout) popupView
                .findViewById(R.id.delete_task);
        WaterRelativeLayout delete_task_and_file = (WaterRelativeLayout) popupView
                .findViewById(R.id.delete_task_and_file);

        WaterRelativeLayout cancle = (WaterRelativeLayout) popupView
                .findViewById(R.id.cancel);

        // An empty second text hides the second row, which gives the single-action prompt used for
        // re-download.
        if (TextUtils.isEmpty(secondText)) {
            delete_task_and_file.setVisibility(View.GONE);
        } else
            delete_task_and_file.setVisibility(View.VISIBLE);

        TextView first = (TextView) popupView.findViewById(R.id.first);
        TextView second = (TextView) popupView.findViewById(R.id.second);
        first.setText(firstText);
        second.setText(secondText);
        // The tag is set only when a FileInfo is passed; the re_download branch of onClick reads
        // it.
        if (fileInfo != null)
            tv.setTag(fileInfo);
        // All three rows are handled in this fragment's onClick, which dispatches on the view id
        // and the row label.
        tv.setOnClickListener(this);
        delete_task_and_file.setOnClickListener(this);
        cancle.setOnClickListener(this);
        popupDialog.show();

    }

    @Override
    public boolean consumeBackPress() {
        return true;
    }

}
