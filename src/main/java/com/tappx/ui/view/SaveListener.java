/*
 * Receives the outcome of an ImageSaveTask, with exactly one callback per finished task.
 */
package com.tappx.ui.view;

interface SaveListener {

	void onSuccess();

	void onFailure();

}
