/*
 * Runtime permission helper for one activity. check_permission saves the asked list and request
 * code, requests only the permissions not yet granted, and reports PermissionGranted at once when
 * none are missing. Otherwise the answer arrives later through onRequestPermissionsResult, which
 * the host must forward. It sorts that answer against the saved req_code and reports exactly one
 * of the four callback outcomes.
 */
package vn.galvevik.locationManagers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for a set of runtime permissions and reports the outcome through PermissionResultCallback:
 * all granted, some granted, denied (can ask again) or denied with "never ask again".
 */
public class PermissionUtils {
    public Context context;
    public Activity current_activity;
    public PermissionResultCallback permissionResultCallback;
    public ArrayList<String> permission_list = new ArrayList<>();
    public ArrayList<String> listPermissionsNeeded = new ArrayList<>();
    public String dialog_content = "";
    public int req_code;

    public PermissionUtils(Context context, PermissionResultCallback callback) {
        this.context = context;
        // The context must be an Activity; any other Context throws ClassCastException here.
        this.current_activity = (Activity) context;
        this.permissionResultCallback = callback;
    }

    /**
     * Requests whatever in permissions is not granted yet; reports PermissionGranted at once when
     * nothing is missing.
     */
    public void check_permission(ArrayList<String> permissions, String dialog_content, int request_code) {
        // req_code is kept so that the later result can be matched to this request; a newer call
        // replaces it.
        this.permission_list = permissions;
        this.dialog_content = dialog_content;
        this.req_code = request_code;

        if (checkAndRequestPermissions(permissions, request_code)) {
            permissionResultCallback.PermissionGranted(request_code);
        }
    }

    /**
     * Rebuilds the missing list on each call. It returns true only when everything is already
     * granted; after false, the outcome comes through onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions(ArrayList<String> permissions, int request_code) {
        listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(current_activity, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(current_activity, listPermissionsNeeded.toArray(new String[0]), request_code);
            return false;
        }
        return true;
    }

    /**
     * The host activity forwards its onRequestPermissionsResult here.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers for other request codes are ignored. An empty array, which Android sends for an
        // interrupted request, reports nothing.
        if (requestCode != req_code || permissions.length == 0) {
            return;
        }
        ArrayList<String> pendingPermissions = new ArrayList<>();
        // Stops at the shorter of the two arrays, so a length mismatch cannot index past either.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permissions[i]);
            }
        }
        if (pendingPermissions.isEmpty()) {
            permissionResultCallback.PermissionGranted(req_code);
            return;
        }
        // Once any refused permission would still show a rationale, the request is treated as one
        // that can be asked again. If none would, the refusal counts as "never ask again" and wins
        // over a partial grant.
        boolean canAskAgain = false;
        for (String permission : pendingPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(current_activity, permission)) {
                canAskAgain = true;
                break;
            }
        }
        if (!canAskAgain) {
            permissionResultCallback.NeverAskAgain(req_code);
        } else if (pendingPermissions.size() < permissions.length) {
            ArrayList<String> granted = new ArrayList<>();
            for (String permission : permissions) {
                if (!pendingPermissions.contains(permission)) {
                    granted.add(permission);
                }
            }
            permissionResultCallback.PartialPermissionGranted(req_code, granted);
        } else {
            // Reached when every requested permission was refused and at least one can be asked
            // again.
            permissionResultCallback.PermissionDenied(req_code);
        }
    }

    public interface PermissionResultCallback {
        void PermissionGranted(int request_code);

        void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

        void PermissionDenied(int request_code);

        void NeverAskAgain(int request_code);
    }
}
