package garvirix.helper.Retrofit;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Keeps the one progress dialog that NetworkCall shows while a request runs.
 */
public class ProgressDialogLoader {
    private static ProgressDialog progressDialog;

    public static void progressdialog_creation(Activity activity, String message) {
        progressdialog_dismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressdialog_dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
