package com.tappx.ui.view;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Downloads a URL into a directory. The file name comes from the URL path, plus an image extension
 * taken from Content-Type.
 */
final class ImageDownloader {

	private static final int BUFFER_SIZE = 16 * 1024; // 16 Kb
	private static final int CONNECTION_TIMEOUT_MS = 15000;
	private static final int READ_TIMEOUT_MS = 15000;


	/**
	 * @param context Application context
	 * @param src URI of the asset to be downloaded
	 * @param directory Directory in external storage where the file will be stored
	 * @return Reference to the downloaded file or null if there was an error
	 */
	final File download(Context context, String src, File directory) {
		BufferedInputStream in = null;
		FileOutputStream out = null;

		try {
			URI uri = URI.create(src);
			String url = resolveUrl(src);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECTION_TIMEOUT_MS);
			connection.setReadTimeout(READ_TIMEOUT_MS);

			in = new BufferedInputStream(connection.getInputStream());

			// When a Location header is present, the file is named from its path rather than from
			// src.
			String location = connection.getHeaderField("Location");
			String path = resolveFileName(!TextUtils.isEmpty(location) ? URI.create(location) : uri,
					connection.getHeaderFields());

			// A null name from resolveFileName makes this throw. The catch below then returns
			// null.
			File dst = new File(directory, path);
			out = new FileOutputStream(dst);

			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}

			new MediaScanner(context).scanFile(dst, null);

			return dst;
		} catch (Exception ex) {
			return null;
		} finally {
			// Both streams are closed on every path, and close errors are ignored.
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * @param src URI of the asset to be downloaded
	 * @return resolved real URL
	 */
	private String resolveUrl(String src) {
		return src;
	}

	//--------------------------------------------------------------------------
	// Private
	//--------------------------------------------------------------------------

	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns the last path segment. When the first Content-Type entry is an image type and the
	 * name lacks that extension, ".<subtype>" is added: "/a/pic" with "image/png; charset=x" gives
	 * "pic.png". Returns null if the path or headers are null.
	 */
	private String resolveFileName(URI src, Map<String, List<String>> headers) {
		String result = null;
		String path = src.getPath();

		if (path == null || headers == null) {
			return result;
		}

		result = new File(path).getName();

		// Evaluating content type to validate its an image,
		// and fix weird urls without extension.
		// This can happen with urls that redirect to a path without an extension.

		List<String> types = headers.get("Content-Type");

		if (types != null && !types.isEmpty() && types.get(0) != null) {
			String contentType = types.get(0);
			String[] entries = contentType.split(";");

			for (String entry : entries) {
				if (entry.contains("image/")) {
					String extension = "." + entry.split("/")[1];
					if (!result.endsWith(extension)) {
						result += extension;
					}
					// Only the first image entry counts.
					break;
				}
			}
		}

		return result;
	}

}
