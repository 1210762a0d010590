/*
 * Builds the files tab from the download folders. load reads four folders, keeps plain files that
 * are not hidden, sorts them by name and adds one text row per file to the adapter. The files list
 * and the adapter rows share positions, which is how a tap finds the file to open. Loading runs on
 * resume and also whenever the tab becomes visible after its view exists.
 */
package com.oa.prirolin.fileexplorer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseFragment;
import com.oa.prirolin.DownLoadService;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files tab of the download screen: the files in the download folders (packages, pictures,
 * videos and other files) by name, each with its size; a tap opens one.
 */
public class FileViewActivity extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * This list backs taps; after a load, row n of the adapter is always files.get(n).
     */
    private final List<FileInfo> files = new ArrayList<FileInfo>();
    private final FileSortHelper sortHelper = new FileSortHelper();
    /**
     * Stays null until onCreateView runs, which setUserVisibleHint checks before it loads.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.file_view_layout, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.file_list);
        listView.setEmptyView(rootView.findViewById(R.id.file_empty));
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * The list is read again each time the tab shows, so new downloads appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is built, when there is no adapter to
        // fill yet.
        if (isVisibleToUser && adapter != null) {
            load();
        }
    }

    private void load() {
        // The list is cleared first, so loads from both onResume and the visibility hint never
        // duplicate rows.
        files.clear();
        for (String dir : new String[]{AppConfig.apkDir, AppConfig.imageDir, AppConfig.videoDir, AppConfig.otherDir}) {
            File[] children = new File(dir).listFiles();
            // listFiles returns null when the folder is missing or cannot be listed, and then that
            // folder is skipped.
            if (children == null) {
                continue;
            }
            for (File child : children) {
                // Hidden files are the app's own (update packages, caches).
                if (child.isFile() && !child.getName().startsWith(".")) {
                    FileInfo info = new FileInfo();
                    info.fileName = child.getName();
                    info.filePath = child.getAbsolutePath();
                    info.fileSize = child.length();
                    files.add(info);
                }
            }
        }
        // The list is sorted before the adapter is filled, so the rows stay in the same order as
        // files.
        sortHelper.sort(files);
        adapter.clear();
        for (FileInfo info : files) {
            adapter.add(info.fileName + "  " + JsonUtils.formatFileSize(info.fileSize));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the tapped position directly, which relies on the rows and files sharing their
        // order.
        DownLoadService.openFile(getActivity(), new File(files.get(position).filePath));
    }

    @Override
    public boolean consumeBackPress() {
        // Back leaves the download screen from this tab too.
        return true;
    }
}
