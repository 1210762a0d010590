/*
 * Mutable record of one download. The stored details are url, type, name, size, status, path and
 * packageName. selected, progress, currentSize and totalSize matter only while a list shows the
 * record; they start unselected, at 0 and at "0MB", so a new row can be drawn before any progress
 * arrives.
 */
package com.oa.prirolin.entity;

/**
 * One download record of the download table: url, type, file name, size text, status, local path and package name;
 * while it is listed, also its progress and whether it is selected.
 */
public class FileInfo {
    private boolean selected;
    private int progress;
    /**
     * Sizes are display strings such as "0MB", not byte counts, so they cannot be added or
     * compared as numbers.
     */
    private String currentSize = "0MB";
    private String totalSize = "0MB";
    private String url;
    private String type;
    private String name;
    private String size;
    private String status;
    private String path;
    private String packageName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selection lives on the record itself, so a list that rebuilds its rows from the same objects
     * keeps the choices.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Percent downloaded, 0 to 100.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Nothing here limits the value, so the caller must keep it within 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(String currentSize) {
        this.currentSize = currentSize;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }
}
