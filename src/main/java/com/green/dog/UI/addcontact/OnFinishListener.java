package com.green.dog.UI.addcontact;

/**
 * Called after a successful add, only on screens opened with a back button, just before the back
 * stack is popped.
 */
public interface OnFinishListener {
    void onFinished();
}
