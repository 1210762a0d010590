/*
 * On confirm, deletes the existing file, then starts DownLoadService with the url in the "url"
 * extra. It finally calls DrawableUtil.onConfirm with the same context.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.oa.prirolin.DownLoadService;

import java.io.File;

final class RedownloadClickListener implements DialogInterface.OnClickListener {

	final File file;
	final Context context;
	final String url;

	RedownloadClickListener(File file1, Context context1, String url) {
		file = file1;
		context = context1;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The file is removed first. The boolean that delete returns is ignored, so the service
		// starts either way.
		file.delete();
		Intent intent = new Intent();
		intent.setClass(context, DownLoadService.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		intent.putExtras(bundle);
		// The service gets the url only, not the file, so any new file location is up to the
		// service.
		context.startService(intent);
		DrawableUtil.onConfirm(context);
	}
}
