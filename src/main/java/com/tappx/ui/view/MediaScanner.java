package com.tappx.ui.view;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Adds a saved file to the device's media library.
 */
class MediaScanner {

    private final Context context;

    MediaScanner(Context context) {
        this.context = context;
    }

    void scanFile(File file, MediaScannerConnection.OnScanCompletedListener listener) {
        // A null MIME type lets the scanner infer it from the file extension, and the listener
        // hears when the scan ends.
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, listener);
    }
}
