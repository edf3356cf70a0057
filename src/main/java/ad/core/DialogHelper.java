package ad.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class DialogHelper {
    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void dismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing())
            return;
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
}
