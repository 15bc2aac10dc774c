/*
 * Stand-in for the Google Fit API of Play services, which needs Google's servers and a signed-in
 * account: its history lives in this process (see HistoryClient).
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Fitness {

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }
}
