/*
 * Stand-in for the Branch deep-link SDK (io.branch.referral.Branch), which is not served here.
 * Deep links are not rebuilt: getAutoInstance hands out one shared instance.
 */
package io.branch.referral;

import android.content.Context;

public class Branch {

    private static Branch instance;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }
}
