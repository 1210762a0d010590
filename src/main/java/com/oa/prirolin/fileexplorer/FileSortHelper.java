/*
 * Keeps one name comparator and uses it to sort a caller's list in place.
 */
package com.oa.prirolin.fileexplorer;

import java.util.Collections;
import java.util.List;

/**
 * Sorts the files of the files tab by name.
 */
public class FileSortHelper {
    private final FileComparator comparator = new FileNameComparator(this);

    /**
     * Sorts the given list itself; Collections.sort keeps files with equal names in their incoming
     * order.
     */
    public void sort(List<FileInfo> files) {
        Collections.sort(files, comparator);
    }

    /**
     * A file order; each subclass compares by one property.
     */
    abstract class FileComparator implements java.util.Comparator<FileInfo> {
        /**
         * Passes the pair to doCompare, so a subclass only has to supply that method.
         */
        @Override
        public int compare(FileInfo first, FileInfo second) {
            return doCompare(first, second);
        }

        protected abstract int doCompare(FileInfo first, FileInfo second);
    }
}
