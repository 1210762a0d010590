/*
 * Starts an HTTP download of a URL into a local file as soon as it is constructed, optionally
 * showing a spinner dialog with a Cancel button. The task holds the dialog, target path, request
 * handler and event listener. DownloadCallback and CancelClickListener read these back to report
 * progress, signal completion or cancel. Any existing file at the target path is deleted before
 * the request starts.
 */
package com.oa.prirolin.control;

import android.app.ProgressDialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.dorlatra.wnbrowser.R;

import java.io.File;

public class DownloadTask {
    /**
     * Stays null when the message is empty; the callbacks check for null before touching it.
     */
    ProgressDialog         progressDialog   =null;

    String targetPath;
    EventHub.NullListener eventListener;

    private HttpUtils http;
    /**
     * The handle of the running request, which the Cancel button uses to stop it. It stays null if
     * setup returned early or failed.
     */
    HttpHandler<File> handler;




    public DownloadTask(final Context context, final String url, final String message, final String targetPath) {
        startDownload(context,url,message,targetPath,null);
    }
    
    private void startDownload(final Context context,final String url,final String message
    		,final String targetPath,final DownloadListener2 listener){
    	
    	// A null url or context leaves the task inert, with no dialog, no request and a null
    	// handler.
    	if (url==null) return;
        if (context == null) return;


        try {

            this.targetPath = targetPath;
            // Removing the previous file lets the existence check at 100 percent reflect only this
            // download.
            File delFile=new File(this.targetPath);
            if (delFile.exists()) delFile.delete();


            // An empty message means the download runs without a progress dialog.
            if (!message.equals("")) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setTitle(context.getString(R.string.ex_download_tips));
                progressDialog.setIndeterminate(true);
                // Back presses cannot close the dialog, so the Cancel button is the only way to
                // dismiss it and stop the request.
                progressDialog.setCancelable(false);
                progressDialog.setButton(context.getString(R.string.Cancel),new CancelClickListener(this));

                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
            }


            http = new HttpUtils();


            // Sets the library's request thread pool to 4 threads on this task's own HttpUtils
            // instance.
            http.configRequestThreadPoolSize(4);

            handler=http.download(url, this.targetPath, true, false, new DownloadCallback(this,listener,message,context));
        }catch(Exception e){
        }
    }
    
    public DownloadTask(final Context context, final String url, final String message, final String targetPath
            ,final DownloadListener2 listener) {
    	startDownload(context,url,message,targetPath,listener);
    }

    /**
     * The listener is read only when the download reaches 100 percent, so it must be set before
     * then to be notified.
     */
    public void setEventListener(EventHub.NullListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Optional caller hooks. onProgress receives 0 to 100, and onSuccess fires only if the target
     * file exists after the final progress update.
     */
    public interface DownloadListener2 {
        public void onSuccess();
        public void onFailure();
        public void onProgress(int percent);
    }

}
