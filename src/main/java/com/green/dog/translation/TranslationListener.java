/*
 * Receives manager events on the main thread: update finished, file saved, and download failed.
 */
package com.green.dog.translation;

public interface TranslationListener {

    public void onUpdateComplete();

    public void onSaveResult(TranslationEntry entry);

    public void onDownloadError(TranslationEntry entry);
}
