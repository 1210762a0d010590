/*
 * A single callback that carries the bytes done so far, the total length and a state code.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.download;

/**
 * Progress of a FileDownload: state 2 while bytes arrive, 3 when the file is saved, 4 on failure.
 */
public interface DownloadListener {
    void downloadState(long current, long total, int state);
}
