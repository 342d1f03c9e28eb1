/*
 * Stand-in for the Toutiao ad-attribution SDK, which no registry serves: it only logs each event it is given
 * (under the tag "AppLog"), so that the SDK's ad reporting runs here.
 */
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
