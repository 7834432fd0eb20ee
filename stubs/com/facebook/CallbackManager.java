// Stand-in for the Facebook SDK's CallbackManager: the stand-in answers through the registered
// callbacks directly, so no activity result is ever meant for it.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
