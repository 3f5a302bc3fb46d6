package com.calvidor.sa.htmle;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;

/**
 * The preview: shows the current file, with JavaScript on.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // As in MainActivity.openFile, a name with '/' is a full path.
        File file = DataHolder.file_name.indexOf('/') > -1 ? new File(DataHolder.file_name)
                : new File(new File(Environment.getExternalStorageDirectory(), "HTMLe"), DataHolder.file_name);
        webView.loadUrl(Uri.fromFile(file).toString());
    }
}
