/*
 * Downloads one image in the background into the Pictures folder of external storage and reports
 * success or failure to a SaveListener on the UI thread. doInBackground hands the first URL to
 * ImageDownloader, and a non-null file counts as success.
 */
package com.tappx.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

public class ImageSaveTask extends AsyncTask<String, Void, Boolean> {

	private final Context context;
	private final SaveListener listener;

	private final ImageDownloader saver;

	public ImageSaveTask(Context context, SaveListener listener) {
		this(context, listener, new ImageDownloader());
	}

	public ImageSaveTask(Context context, SaveListener listener, ImageDownloader saver) {
		this.context = context;
		this.listener = listener;
		this.saver = saver;
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		return downloadImage(urls);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}

	//--------------------------------------------------------------------------
	// Result Handling
	//--------------------------------------------------------------------------

	protected Boolean downloadImage(String... urls) {
		// Only the first URL is used. A null or empty array, or a null first entry, counts as
		// failure and nothing is downloaded.
		if (urls != null && urls.length != 0 && urls[0] != null) {
			File result = saver.download(context, urls[0], getPicturesDir());
			return result != null;
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private File getPicturesDir() {
		File result = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
		// The result of mkdirs is ignored, so an existing folder is fine.
		result.mkdirs();
		return result;
	}
	
	protected void onResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			listener.onSuccess();
		} else {
			listener.onFailure();
		}
	}

}
