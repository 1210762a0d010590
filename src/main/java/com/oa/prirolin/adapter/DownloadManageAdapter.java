/*
 * Shows download tasks (FileInfo) in a ListView, with name, size and progress text, status label,
 * progress bar, icon, and a check box in edit mode. A row whose status is downloading registers a
 * listener with the bound DownLoadService. Its callbacks write progress and results into the same
 * FileInfo and redraw only that row through updateSingleRow, which finds the item by URL and calls
 * getView with the row's visible child. On completion the status becomes "1" or "0", depending on
 * whether the APK's package is installed; the entry is saved through DownloadDao, and the row of
 * the next queued task is marked as downloading. Selection changes go out through
 * StatechangeCallback.
 */
package com.oa.prirolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.DownLoadService;
import com.oa.prirolin.db.DownloadDao;
import com.oa.prirolin.control.ListViewEX;
import com.oa.prirolin.entity.FileInfo;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.DownloadTask;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DownloadManageAdapter extends BaseAdapter {
    private Context  context;
    /**
     * Must be the ListView that shows this adapter: getView casts it to ListViewEX when the parent
     * is one, and updateSingleRow and the progress callback use its visible positions.
     */
    private ListView mListView;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list itself, so the caller and the adapter share it;
     * updateService(List, ...) swaps in another one.
     */
    private List<FileInfo> list = new ArrayList<FileInfo>();
    /**
     * Starts false. While it is false, getView hides the check boxes and clears the selection of
     * every item it binds.
     */
    private boolean editMode;
    private StatechangeCallback callback;
    /**
     * May be null until a service is bound; while null, no listeners are registered or removed and
     * downloading rows don't set their size text.
     */
    private DownLoadService bindService;
    public DownloadManageAdapter(
            Context context,
            List<FileInfo> list,
            StatechangeCallback stateCallBack,
            DownLoadService service,
    ListView mListView) {
        this.context = context;
        this.mListView = mListView;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.editMode = false;
        this.callback = stateCallBack;
        this.bindService = service;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reads the archive's package info and points sourceDir and publicSourceDir at the archive, so
     * loadIcon takes the icon from the file that is not installed. Returns null if the file can't
     * be parsed or loading the icon runs out of memory.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;

            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        return null;
    }


    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        final FileInfo info = list.get(position);
        // while the list is measuring, reuse the existing row as is
        if (parent != null && parent instanceof ListViewEX){
            if (((ListViewEX) mListView).isMeasuring() && convertView != null){
                return convertView;
            }
        }
        Holder holder;
        // Views are looked up once per inflated row and cached in a Holder set as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_manage_layout_item, null, false);
            holder = new Holder();
            holder.isSelected = (ImageView) convertView.findViewById(R.id.check);
            holder.check_layout = (LinearLayout) convertView.findViewById(R.id.check_layout);
            holder.name = (TextView) convertView.findViewById(R.id.file_name);
            holder.size = (TextView) convertView.findViewById(R.id.file_size);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.icon = (ImageView) convertView.findViewById(R.id.default_icon);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.myView_ProgressBar_try);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (this.editMode) {
            holder.check_layout.setVisibility(View.VISIBLE);
        } else {
            holder.check_layout.setVisibility(View.GONE);
            holder.isSelected.setImageResource(R.drawable.bg_unselected);
        }
        if (info.isSelected()) {
            holder.isSelected.setImageResource(R.drawable.bg_selected);
        } else {
            holder.isSelected.setImageResource(R.drawable.bg_unselected);
        }
        // Selection is cleared only after the icon has been drawn; the check layout is hidden in
        // this mode, so leaving edit mode drops the selection of each item as its row binds.
        if (!this.editMode) {
            info.setSelected(false);
        }

        final Holder finalHolder = holder;
        // Made again on each bind for this position's FileInfo and Holder; it flips the selection,
        // swaps the icon and reports the new state.
        holder.isSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean curr = info.isSelected();
                info.setSelected(!curr);
                if (info.isSelected()) {
                    finalHolder.isSelected.setImageResource(R.drawable.bg_selected);
                } else {
                    finalHolder.isSelected.setImageResource(R.drawable.bg_unselected);
                }
                if (callback != null) {
                    callback.change(info.isSelected(), info);
                }
            }
        });

        holder.name.setText(info.getName());
        //根据任务状态设置条目样式
        if (info.getStatus().equals(AppConfig.STATUS_DOWNLOADING)) {
            if (holder.progressBar.getVisibility() != View.VISIBLE) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            holder.progressBar.setProgress(info.getProgress());
            if (bindService != null) {
                // Registered again on each bind of a downloading row, keyed by its URL, with a
                // listener that holds this position's FileInfo.
                bindService.registerListener(info.getUrl(), new DownloadTask.DownloadListener2() {
                    @Override
                    public void downloadComplete(String url, String path) {
                        info.setPath(path);
                        // On completion the shown size becomes the total size. Status "1" means
                        // the APK's package is already installed; "0" covers any other file.
                        info.setSize(info.getTotalSize());
                        String pck = DownLoadService.getApkPackageName(context, info.getPath());
                        if (pck != null && JsonUtils.isAppInstalled(context, pck)) {
                            info.setPackageName(pck);
                            info.setStatus("1");
                        } else {
                            info.setStatus("0");
                        }
                        // Saved before the redraw, so the stored entry matches what the row then
                        // shows.
                        updateDB(info);
                        updateSingleRow(url, info.getStatus());
                        // Marks the row of the service's next task as downloading right away,
                        // before that task's own callbacks arrive.
                        String nextTask = bindService.getNextTaskUrl();
                        if (nextTask != null) {
                            updateSingleRow(nextTask, AppConfig.STATUS_DOWNLOADING);
                        }
                    }

                    @Override
                    public void downloadFail(String url, String path, String reason) {
                        // Only the reason "completely" is handled, like a finish but without
                        // changing the size or writing to the database; any other reason leaves
                        // the item unchanged.
                        if (reason.equals("completely")) {
                            info.setPath(path);
                            String pck = DownLoadService.getApkPackageName(context, info.getPath());
                            if (pck != null && JsonUtils.isAppInstalled(context, pck)) {
                                info.setPackageName(pck);
                                info.setStatus("1");
                            } else {
                                info.setStatus("0");
                            }
                            updateSingleRow(url, info.getStatus());
                        }
                    }

                    @Override
                    public void onFileSizeListencer(String url, String fileSize,
                                                    String totalSize, int progress) {
                        info.setCurrentSize(fileSize);
                        info.setTotalSize(totalSize);
                        info.setProgress(progress);
                        // Progress is stored for every row but redrawn only if the captured
                        // position is between the first and last visible rows; rows off screen
                        // show the new values when they bind next.
                        if (position >= mListView.getFirstVisiblePosition() && position <= mListView.getLastVisiblePosition()) {
                            // A null status keeps the current status and just rebinds the row from
                            // the updated FileInfo.
                            updateSingleRow(url, null);
                        }
                    }
                });
                holder.size.setText(info.getCurrentSize() + "/" + info.getTotalSize() + " " + info.getProgress() + "%");
            }
            holder.status.setText(context.getString(R.string.downloading));
        } else if (info.getStatus().equals(AppConfig.STATUS_WAITING)) {
            if (holder.progressBar.getVisibility() != View.VISIBLE) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            holder.status.setText(R.string.waiting);
            // A total size of "0MB" counts as unknown: the bar shows 0 and the total in the text
            // is replaced by the no_size string.
            if (info.getTotalSize().equals("0MB")) {
                holder.progressBar.setProgress(0);
                holder.size.setText(info.getCurrentSize() + "/" + context.getString(R.string.no_size) + " " + info.getProgress() + "%");
            } else {
                holder.size.setText(info.getCurrentSize() + "/" + info.getTotalSize() + " " + info.getProgress() + "%");
                holder.progressBar.setProgress(info.getProgress());
            }
            if (bindService != null) {
                // Rows that are not downloading remove their URL's listener, so the service stops
                // calling back into them.
                bindService.unregisterListener(info.getUrl());
            }
        } else if (info.getStatus().equals("0") || info.getStatus().equals("1")) {
            holder.progressBar.setVisibility(View.GONE);
            holder.status.setText("");
            holder.size.setText(info.getSize());
            if (bindService != null) {
                bindService.unregisterListener(info.getUrl());
            }
        } else if (info.getStatus().equals(AppConfig.STATUS_PAUSED)) {
            if (info.getProgress() != 0) {
                if (holder.progressBar.getVisibility() != View.VISIBLE) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                holder.progressBar.setProgress(info.getProgress());
            }
            holder.size.setText(info.getCurrentSize() + "/" + info.getTotalSize() + " " + info.getProgress() + "%");
            holder.status.setText(R.string.pause);
            if (bindService != null) {
                bindService.unregisterListener(info.getUrl());
            }
        }
        // The icon is chosen by substring in the lower-cased name. For ".apk" the icon is read
        // from the file at getPath, with the default icon as fallback. Image extensions load the
        // file through ImageLoader, which needs an Activity context. For any other name the
        // recycled icon is left as it was.
        if (info.getName().toLowerCase().contains(".apk")) {
            Drawable drawable = getApkIcon(context, info.getPath());
            if (drawable != null) {
                holder.icon.setImageDrawable(drawable);
            } else {
                holder.icon.setImageResource(R.drawable.download_default_icon);
            }
        } else if (info.getName().toLowerCase().contains(".jpg") || info.getName().toLowerCase().contains(".jpeg") || info.getName().toLowerCase().contains(".png")) {
            ImageLoader.loadImageWithColor((Activity) context, info.getPath(), R.drawable.download_image_default_icon, holder.icon);
        }
        return convertView;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /*
        * 通知UI更新刷新
        */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Redraws every row; switching off clears the selection of each item as it rebinds.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Creates a new DownloadDao on each call and writes the entry under its URL.
     */
    public void updateDB(FileInfo newInfo) {
        DownloadDao dao = new DownloadDao(context);
        dao.updateInfo(newInfo.getUrl(), newInfo);
    }

    /**
     * The redraw makes rows that are downloading register their listeners with the new service.
     */
    public void updateService(DownLoadService service) {
        this.bindService = service;
        notifyDataSetChanged();
    }

    class Holder {
        LinearLayout check_layout;
        ImageView icon;
        ImageView isSelected;
        TextView name;
        TextView size;
        TextView status;
        ProgressBar progressBar;
    }

    public interface StatechangeCallback {
        public void change(boolean add, FileInfo info);
    }

    /**
     * Finds the first item whose URL matches and sets its status if one is given. It then rebinds
     * that row in place; the child index is the list index minus the first visible position, so
     * item 7 with row 5 first is child 2. Off screen, getChildAt gives null, and getView builds a
     * new view that nothing displays. A null url or no match does nothing.
     */
    public void updateSingleRow(String url, String status) {
        if (url == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FileInfo ff = list.get(i);
            if (ff.getUrl() != null && ff.getUrl().equals(url)) {
                if (status != null) {
                    ff.setStatus(status);
                }
                int wantedPosition = i;
                int firstPosition = mListView.getFirstVisiblePosition();
                int wantedChild = wantedPosition - firstPosition;
                View convertView = mListView.getChildAt(wantedChild);
                getView(wantedPosition, convertView, mListView);
                return;
            }
        }
    }

    /**
     * Swaps both the list and the service, then redraws all rows against them.
     */
    public void updateService(List<FileInfo> list2, DownLoadService bdService) {
        this.bindService = bdService;
        this.list = list2;
        notifyDataSetChanged();
    }

}
