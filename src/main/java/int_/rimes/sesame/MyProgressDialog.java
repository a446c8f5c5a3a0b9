package int_.rimes.sesame;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * <b>MyProgressDialog</b><br>
 * <i>One shared progress dialog: set it up, show it, dismiss it</i>
 */

public class MyProgressDialog {
    private static ProgressDialog sProgressDialog;

    /**
     * Builds a new dialog with the message, dismissing any earlier one first.
     */
    public static void setProgressDialog(Context context, String message) {
        dismissProgressDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage(message);
        sProgressDialog.setCancelable(false);
    }

    public static void showProgressDialog() {
        if (sProgressDialog != null && !sProgressDialog.isShowing()) {
            sProgressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was set up or it is not showing.
     */
    public static void dismissProgressDialog() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
    }
}
