/*
 * Describes one column title with id, name, url, sort order and selection, click, diy and download
 * flags, each read or replaced through plain accessors.
 */
package com.oa.prirolin.domain;

/**
 * @context: 栏目标题实体类.
 */

public class TitleInfo {

    /**
     * 栏目id
     */
    private String type;

    /**
     * 栏目名字
     */
    private String name;

    private String url;

    /**
     * 排序
     */
    private Integer sortid;
    /**
     * diy and isclicked start at 0 while sortid starts null, so getSortid may return null, and
     * unboxing that to int would throw.
     */
    private Integer diy = 0;
    /**
     * '0':表示未选中，'1':表示选中
     */
    public int selected = 1;
    private Integer isclicked = 0;
    /**
     * 标记是否需要下载
     */
    private boolean needDownLoad = false;

    /**
     * Sets type, name, url and selected only; sortid stays null and the other flags keep their
     * defaults.
     */
    public TitleInfo(String type, String name, String url, int selected) {
        super();
        this.type = type;
        this.name = name;
        this.url = url;
        this.selected = selected;
    }

    public Integer getDiy() {
        return diy;
    }

    public Integer getIsclicked() {
        return isclicked;
    }

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public Integer getSortid() {
        return sortid;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedDownLoad() {
        return needDownLoad;
    }

    public void setDiy(Integer diy) {
        this.diy = diy;
    }

    public void setIsclicked(Integer isclicked) {
        this.isclicked = isclicked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedDownLoad(boolean needDownLoad) {
        this.needDownLoad = needDownLoad;
    }

    /**
     * Takes an Integer but stores it into an int, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public void setSortid(Integer sortid) {
        this.sortid = sortid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public TitleInfo() {
        super();
    }

}
