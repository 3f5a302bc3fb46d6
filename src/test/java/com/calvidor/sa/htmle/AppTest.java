package com.calvidor.sa.htmle;

import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity as the launcher does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MainActivity activity;

    @Before
    public void freshProcess() {
        // A new process: the activity's statics as the class starts them.
        MainActivity.fs = true;
        MainActivity.ld = false;
        // SetCo's copy runs at once, so that its files can be checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.example.app", Context.MODE_PRIVATE);
    }

    MainActivity launch() {
        return activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Starts with the plain editor, as the stored preference of API 16 and below chooses it. */
    MainActivity launchPlain() {
        prefs().edit().putString("fname", "index.html").putString("highlighter", "no").commit();
        return launch();
    }

    /** Starts with the page, and lets it finish loading. */
    MainActivity launchPage() {
        launch();
        WebView page = MainActivity.webView;
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/index.html");
        return activity;
    }

    void keys(int... codes) {
        KeyboardView kv = (KeyboardView) activity.findViewById(R.id.keyboardview);
        KeyboardView.OnKeyboardActionListener l = ReflectionHelpers.callInstanceMethod(kv, "getOnKeyboardActionListener");
        for (int code : codes) l.onKey(code, new int[]{code});
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The object through which the page calls the app. */
    static MainActivity.JavaScriptInterface pageCalls() {
        return (MainActivity.JavaScriptInterface) shadowOf(MainActivity.webView).getJavascriptInterface("JSInterface");
    }

    String lastPageCall() {
        return shadowOf(MainActivity.webView).getLastLoadedUrl();
    }

    static File htmle(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "HTMLe"), name);
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
    }
}
