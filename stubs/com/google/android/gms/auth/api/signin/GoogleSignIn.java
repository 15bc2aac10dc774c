/*
 * Stand-in for Google Sign-In (play-services-auth, not served): the account chosen in the
 * sign-in screen is kept, with the scopes the client asked for, in this app's preferences. The
 * sign-in screen is the host's part: its result intent names the account in
 * AccountManager.KEY_ACCOUNT_NAME.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {
    private static final String PREFS = "google_sign_in";
    private static Context sContext;
    private static GoogleSignInOptions sOptions;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sContext = activity.getApplicationContext();
        sOptions = options;
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String email = prefs.getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email, prefs.getStringSet("scopes", new HashSet<>()));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    /**
     * Every scope in the options of the latest getClient call counts as granted. Without an
     * earlier getClient call or an account name, the task fails with CANCELED. The library reads
     * the outcome from the sign-in screen's own result.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null || sContext == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        Set<String> granted = new HashSet<>();
        for (Scope scope : sOptions.mScopes) {
            granted.add(scope.getScopeUri());
        }
        sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("email", email).putStringSet("scopes", granted).apply();
        return Tasks.forResult(new GoogleSignInAccount(email, granted));
    }
}
