package com.tordelio.imagetrend.constant;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Helpers shared by the screens: the progress dialog, logging and short toasts.
 */
public class Constant {

    private static SweetAlertDialog progressDialog;

    // Shows a progress dialog and keeps it for dialogProgressStop.
    public static void dialogProgressStart(Context context) {
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.show();
    }

    public static void dialogProgressStop() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void logError(String message) {
        Log.e("XXX", message);
    }

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
