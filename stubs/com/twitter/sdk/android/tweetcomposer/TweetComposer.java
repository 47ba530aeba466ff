// Stand-in for Twitter's TweetComposer: logs the link of the tweet it would compose.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.util.Log;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private URL url;

        public Builder(Context context) {
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            Log.d("TweetComposer", "show " + url);
        }
    }
}
