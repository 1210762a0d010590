/*
 * Sorts FileInfo entries alphabetically by file name, ignoring case, as a comparator tied to a
 * FileSortHelper instance.
 */
package com.oa.prirolin.fileexplorer;

class FileNameComparator extends FileSortHelper.FileComparator
{
    final FileSortHelper sortHelper;

    FileNameComparator(FileSortHelper helper)
    {
        helper.super();
        sortHelper = helper;
    }
    
    @Override
    public int doCompare(FileInfo first, FileInfo second)
    {
        // So "apple.txt" sorts before "Banana.txt".
        return first.fileName.compareToIgnoreCase(second.fileName);
    }
    
}
