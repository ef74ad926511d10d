/*
 * Stand-in for the Facebook SDK: an activity hands it its results. The stand-in login opens no
 * activity, so no result is ever Facebook's.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** True when the result was Facebook's and went to a callback. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
