/*
 * Wraps a grid view inflated from a layout together with its WebsiteAdapter. The constructor
 * inflates the grid and binds an adapter over an empty list. After that, setData pushes website
 * lists into the adapter, and setItemClickListener wires clicks on the grid items.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.WebsiteInfo;

import java.util.ArrayList;
import java.util.List;

public class HomePartHolder  {
    /**
     * 使用LayoutInflater导入网格布局
     */
    private NoScrollGridView gridView;

    /**
     * 网址适配器，用于更新网格布局数据
     */
    private WebsiteAdapter adapter;

    /**
     * 上下文环境
     */
    private Context context;

    public  HomePartHolder(Context context){
        this.context=context;
        // 使用LayoutInflater导入网格布局
        this.gridView = (NoScrollGridView) LayoutInflater.from(context)
                .inflate(R.layout.activity_test_homepart_layout4,null);
        // 创建数据，同时将数据传入网址适配器
        initAdapter();
    }

    public View getView() {
        return gridView;
    }


    /**
     * 初始化GridView数据
     * 1创建空的网址集合
     * 2创建网址适配器，同时将数据传入网址适配器
     * 3适配器与GridView进行绑定
     */
    public void initAdapter() {
        // Calling this again replaces the adapter with a new one over an empty list, which drops
        // any data set earlier.
        ArrayList<WebsiteInfo> websiteInfoList=new ArrayList<>();

        this.adapter =new WebsiteAdapter(context,websiteInfoList);
        // 为GridView对象gridView设置adapter
        this.gridView.setAdapter(this.adapter);
    }


    public void setData(List<WebsiteInfo> weblist) {
        // Lists reach the grid only through WebsiteAdapter.updateData; the holder keeps no copy of
        // its own.
        adapter.updateData(weblist);
    }
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        gridView.setOnItemClickListener(itemClickListener);
    }
}
