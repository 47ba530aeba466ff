// Stand-in for the Facebook SDK's callback manager: logs the activity results handed to it.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CallbackManager", "onActivityResult " + requestCode + " " + resultCode);
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
