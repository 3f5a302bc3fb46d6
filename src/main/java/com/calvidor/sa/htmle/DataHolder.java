package com.calvidor.sa.htmle;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.MultiAutoCompleteTextView;

/**
 * State shared by the activity, the dialogs and the helpers.
 */
public class DataHolder {
    /** The plain editor. */
    static MultiAutoCompleteTextView mx;
    /** The current file: a name under HTMLe, or a full path when it holds '/'. */
    static String file_name;
    /** True when the highlighting page edits the file instead of the plain editor. */
    static boolean codeh;
    /** The asset and the overwrite flag of GetFiles.copyFile, read when its dialog is answered. */
    static String asset;
    static boolean toCurrent;

    public static void showAlert(Context cx, String msg) {
        new AlertDialog.Builder(cx)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
