/*
 * On any EventHub event, makes sure the target directory exists, unzips the archive at path into
 * it, deletes the archive, then hands directory to the listener.
 */
package com.oa.prirolin.util;

import java.io.File;

import com.oa.prirolin.control.EventHub;
import com.oa.prirolin.presenter.DataListener;

final class FileSetupTask extends EventHub.NullListener {
	final File file;
	final String path;
	final String directory;
	final DataListener listener;

	FileSetupTask(EventHub eventhub, File file1, String s, String s1,
			DataListener datalistener) {
		// NullListener is an inner class of EventHub, so its constructor needs an enclosing
		// instance.
		eventhub.super();
		file = file1;
		path = s;
		directory = s1;
		listener = datalistener;
	}

	@Override
	public void onEvent(EventHub.Event event) {
		if (!file.exists())
			file.mkdir();
		DrawableUtil.unzip(path, directory + "/");
		File archive = new File(path);
		if (archive.exists())
			archive.delete();
		if (listener != null)
			listener.onData(directory);
	}

}
