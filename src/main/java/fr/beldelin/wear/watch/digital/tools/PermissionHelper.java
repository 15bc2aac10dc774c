/*
 * Requests a fixed set of runtime permissions, explains denied ones, and builds a sentence naming
 * what a given widget type still lacks. checkAndRequestPermissions starts the request with a fixed
 * request code; the activity must forward the system result to onRequestPermissionsResult, which
 * matches that code, sorts denials into ones that can be asked again and ones that cannot, and
 * shows an explanation dialog for the former. getMissingPermissions is static and independent,
 * checking current grants only.
 */
package fr.beldelin.wear.watch.digital.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;

    /**
     * Permissions asked for in one batch; the plain string entry is a non-platform permission
     * name, checked and requested like the others.
     */
    String[] permissions = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.RECEIVE_SMS,
            android.Manifest.permission.READ_SMS,
            "com.google.android.gm.permission.READ_CONTENT_PROVIDER",
            android.Manifest.permission.READ_CALL_LOG,
            android.Manifest.permission.GET_ACCOUNTS,
            android.Manifest.permission.READ_CONTACTS};

    /**
     * Returns true only when every listed permission is already granted; otherwise it asks for
     * just the missing ones and returns false, the outcome arriving later through
     * onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermissions(Activity activity) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(activity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        // An empty list means nothing is missing, so no request is sent.
        boolean areAllPermissionGranted = listPermissionsNeeded.isEmpty();
        if (!areAllPermissionGranted) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }

        return areAllPermissionGranted;
    }

    /**
     * Returns true when all were granted, or when every denial was permanent, since nothing
     * further can be asked. Returns false for other request codes, an empty result array, or when
     * a re-askable denial exists, in which case a dialog is shown.
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        boolean allPermissionsGranted = false;
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                Logger.d("grantResults = " + grantResults.length);
                // allGranted stays true only if no entry is a denial; the loop does not stop at
                // the first denial, but later entries cannot change the outcome.
                if (grantResults.length > 0) {
                    boolean allGranted = true;

                    // check if every permission was granted
                    for (int index = 0; index < grantResults.length; index++) {
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }
                    if (allGranted) {
                        allPermissionsGranted = true;
                        break;
                    } else {
                        // analyse granted and not granted permissions
                        String allPer = "";
                        String perm;

                        List<String> listPermissionsDenied = new ArrayList<>();

                        // Indexes grantResults with the same index as permissions, relying on the
                        // two arrays being parallel as the system delivers them.
                        for (int index = 0; index < permissions.length; index++) {
                            perm = permissions[index];
                            allPer += "\n" + perm;
                            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                // permission denied
                                Logger.d("NotGranted = " + perm);
                                // A false rationale flag after a denial is read as "never ask
                                // again"; those permissions are left out of the dialog.
                                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
                                if (showRationale) {
                                    // denied, but can still be asked again
                                    Logger.d("...but not permanently");
                                    listPermissionsDenied.add(perm);
                                } else {
                                    // denied with "never ask again"
                                    Logger.d("...and permanently");
                                }
                            }
                        }

                        Logger.d("allPer = " + allPer);

                        // display permissions description
                        if (listPermissionsDenied.size() != 0) {
                            // Example: location denied normally and call log denied permanently
                            // gives a dialog about location only, and the method returns false.
                            displayInfoToUser(activity, listPermissionsDenied);
                        } else {
                            // only permanently denied permissions left: nothing more to ask
                            allPermissionsGranted = true;
                        }
                    }
                }
            }
            break;
        }
        return allPermissionsGranted;
    }

    /**
     * Joins one explanatory string per denied permission, separated by a blank line; READ_SMS and
     * GET_ACCOUNTS have no text here, so they add nothing.
     */
    private void displayInfoToUser(Activity activity, List<String> listPermissionsDenied) {
        String title = "Permissions description";
        String message = "";

        for(int i=0; i< listPermissionsDenied.size() ; i++)
        {
            String perm = listPermissionsDenied.get(i);
            if (perm.equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (message.length() > 0) message = message + "\n\n";
                message = message + activity.getString(R.string.permission_required_location);
            }
            else if (perm.equals(android.Manifest.permission.RECEIVE_SMS)) {
                if (message.length() > 0) message = message + "\n\n";
                message = message + activity.getString(R.string.permission_required_sms);
            }
            else if (perm.equals("com.google.android.gm.permission.READ_CONTENT_PROVIDER")) {
                if (message.length() > 0) message = message + "\n\n";
                message = message + activity.getString(R.string.permission_required_emails);
            }
            else if (perm.equals(android.Manifest.permission.READ_CONTACTS)) {
                if (message.length() > 0) message = message + "\n\n";
                message = message + activity.getString(R.string.permission_required_contacts);
            }
            else if (perm.equals(android.Manifest.permission.READ_CALL_LOG)) {
                if (message.length() > 0) message = message + "\n\n";
                message = message + activity.getString(R.string.permission_required_calls);
            }
        }

        // The dialog only informs; OK just dismisses it and no new request is made.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    /**
     * Returns a phrase listing what a widget type lacks, or an empty string when nothing is
     * missing or the type needs no permission. Each missing item is appended, joined by " and ",
     * and a singular or plural closing text is added by count.
     */
    public static String getMissingPermissions (Context context, int widgetType) {
        String perm="";
        int count=0;

        // Types 1, 2, 6, 7 and 16 return at once; unknown types fall to default with count 0, so
        // they also yield an empty string.
        switch (widgetType) {
            case 0:
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    perm = perm + context.getResources().getString(R.string.permission_required_spin_location);
                    count++;
                }
                break;

            case 1:
            case 2:
                return "";

            case 3:
                // Either SMS permission missing counts once for SMS. Example: SMS and contacts
                // both missing gives the SMS text, " and ", the contacts text, then the plural
                // base, with count 2.
                if ((ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)){
                    perm = perm + context.getResources().getString(R.string.permission_required_spin_sms);
                    count++;
                }
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (count > 0) perm += " and ";
                    perm = perm + context.getResources().getString(R.string.permission_required_spin_contacts);
                    count++;
                }
                break;

            case 4:
                if (ContextCompat.checkSelfPermission(context, "com.google.android.gm.permission.READ_CONTENT_PROVIDER") != PackageManager.PERMISSION_GRANTED) {
                    perm = perm + context.getResources().getString(R.string.permission_required_spin_emails);
                    count++;
                }
                // A missing GET_ACCOUNTS is reported with the contacts text.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (count > 0) perm += " and ";
                    perm = perm + context.getResources().getString(R.string.permission_required_spin_contacts);
                    count++;
                }
                break;

            case 5:
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                    perm = perm + context.getResources().getString(R.string.permission_required_spin_calls);
                    count++;
                }
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (count > 0) perm += " and ";
                    perm = perm + context.getResources().getString(R.string.permission_required_spin_contacts);
                    count++;
                }
                break;

            case 6:
            case 7:
            case 16:
                return "";

            default:
                break;

        }
        // No suffix when count is 0, so a fully granted type returns an empty string.
        if (count == 1) {
            perm = perm + context.getResources().getString(R.string.permission_required_spin_base);
        }
        else if (count > 1) {
            perm = perm + context.getResources().getString(R.string.permission_required_spin_base_mult);
        }
        return perm;
    }

}
