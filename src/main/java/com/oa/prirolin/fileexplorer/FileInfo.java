/*
 * Plain holder with public fields, filled while the folders are read.
 */
package com.oa.prirolin.fileexplorer;

/**
 * One file shown in the files tab: its name, full path and size in bytes.
 */
public class FileInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
}
