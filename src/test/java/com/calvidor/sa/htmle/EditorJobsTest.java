/*
 * Drives MainActivity's editing in both modes. With the page (launchPage), the app's actions reach
 * the highlighting page as javascript: URLs and are checked as the last URL loaded. With the plain
 * editor (launchPlain), they are checked in inputEditText's text. Keys are pressed through the
 * keyboard view's listener and toolbar views are clicked. The page's own calls back into the app
 * are made by hand through pageCalls(). Files under HTMLe and the stored fname preference show
 * what was saved and remembered.
 */
package com.calvidor.sa.htmle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editors, the keyboards and the toolbar, each run as a user would. */
public class EditorJobsTest extends AppTest {

    private static String text() {
        return MainActivity.inputEditText.getText().toString();
    }

    private int firstKey() {
        KeyboardView kv = (KeyboardView) activity.findViewById(R.id.keyboardview);
        // The first key's first code tells which keyboard is showing.
        return kv.getKeyboard().getKeys().get(0).codes[0];
    }

    @Test
    public void firstStartSeedsTheFileAndTheImportsAndLoadsThePage() throws Exception {
        // First start: freshProcess made SetCo's copy run at once, so the seeded files exist now.
        launchPage();
        assertEquals("index.html", prefs().getString("fname", ""));
        assertEquals("index.html", ((Spinner) activity.findViewById(R.id.spinner_nav)).getSelectedItem());
        assertTrue(read(htmle("index.html")).contains("<body>"));
        for (String lib : new String[]{"jquery.min.js", "bootstrap.min.js", "bootstrap.min.css", "angular.min.js"})
            assertTrue(lib, htmle("imports/" + lib).length() > 1000);
        // The seeded page is sent to the page editor through setTx; its text begins with a space.
        assertTrue(lastPageCall().startsWith("javascript:setTx(\" <html>"));

        // A later start reopens the remembered file; double quotes reach the page as single ones.
        write(htmle("index.html"), "<p class=\"later\">\n");
        launchPage();
        // Traced: <p class="later"> and a line break arrive inside the setTx string as <p
        // class=\'later\'>\n, so no double quote ends the string early.
        assertEquals("javascript:setTx(\"<p class=\\'later\\'>\\n\")", lastPageCall());

        // A remembered file gone missing gives way to index.html, which keeps its text.
        freshProcess();
        prefs().edit().putString("fname", "gone.html").commit();
        launchPage();
        assertEquals("index.html", prefs().getString("fname", ""));
        assertEquals("<p class=\"later\">\n", read(htmle("index.html")));

        // The list's first selection at a plain start leaves the remembered file open, listed or not.
        write(htmle("other.html"), "<p>other</p>");
        prefs().edit().putString("fname", "other.html").putString("highlighter", "no").commit();
        // other.html is remembered but was never inserted into the list.
        launch();
        // Lets the spinner's first selection callback run before the check.
        idle();
        assertEquals("<p>other</p>\n", text());
    }

    @Test
    public void plainKeysTypeDeleteHideAndSwitchKeyboards() {
        launchPlain();
        MainActivity.inputEditText.setText("");
        // After <div> the closing </div> is added and the cursor stays between the tags, so
        // everything typed afterwards lands before the last </div>.
        keys('<', 'd', 'i', 'v', '>', 'x', 399, 6234, 6606, 810);
        assertEquals("<div>x'/>\n<div></div></div>", text());
        // -5 is Keyboard.KEYCODE_DELETE: it removes the one character before the cursor, here the
        // > of the inner </div>.
        keys(-5);
        assertEquals("<div>x'/>\n<div></div</div>", text());

        // Each pair is a switch key and the first key code of the keyboard it brings up; they run
        // in order, each from the keyboard the previous one showed.
        int[][] switches = {{55005, 701}, {6106, 801}, {324, '1'}, {4509, '['}, {724, 'q'}};
        for (int[] s : switches) {
            keys(s[0]);
            assertEquals(s[1], firstKey());
        }
        // -3 is Keyboard.KEYCODE_CANCEL, the Hide key.
        keys(-3);
        assertEquals(View.GONE, activity.findViewById(R.id.keyboardview).getVisibility());
    }

    @Test
    public void pageKeysGoToThePage() {
        launchPage();
        // In page mode no key changes inputEditText; each key's text goes to the page through
        // callFromActivity, escaped as for setTx, so the last snippet's double quotes arrive as
        // \'.
        int[] codes = {'a', -5, 6606, 399, 808};
        String[] sent = {"a", "io", "ent", "qot", "<a href=\\'\\' ></a>"};
        for (int i = 0; i < codes.length; i++) {
            keys(codes[i]);
            assertEquals("javascript:callFromActivity(\"" + sent[i] + "\")", lastPageCall());
        }
    }

    @Test
    public void suggestionsCompleteAfterASpace() {
        launchPlain();
        MainActivity.inputEditText.setText("");
        keys('<', 'd', 'i', 'v', ' ', 'c');
        idle();
        // Robolectric leaves the window's visibility at GONE, so the view can't open its drop-down itself.
        MainActivity.inputEditText.showDropDown();
        ListPopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // After the space only one suggestion starts with c.
        assertEquals(1, list.getListView().getCount());
        list.performItemClick(0);
        // The chosen word takes the place of the typed c.
        assertEquals("<div class= ", text());

        // Without a space before it, a word gets no suggestion.
        MainActivity.inputEditText.setText("");
        keys('c');
        // With no space before the c, there is too little to filter, so no drop-down can open.
        assertFalse(MainActivity.inputEditText.enoughToFilter());
    }

    @Test
    public void undoAndRedo() {
        launchPage();
        // With the page, undo and redo are the page editor's own, not TextViewUndoRedo's.
        activity.findViewById(R.id.undo).performClick();
        assertEquals("javascript:editor.undo();", lastPageCall());
        activity.findViewById(R.id.redo).performClick();
        assertEquals("javascript:editor.redo();", lastPageCall());

        // The plain editor uses TextViewUndoRedo, where each key press is one edit.
        launchPlain();
        String loaded = text();
        keys('a', 'b');
        activity.findViewById(R.id.undo).performClick();
        // One undo takes back only the b.
        assertEquals(loaded + "a", text());
        activity.findViewById(R.id.undo).performClick();
        // The undo removes a and the redo puts it back.
        activity.findViewById(R.id.redo).performClick();
        assertEquals(loaded + "a", text());
    }

    private void assertPreviewShows(File file) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The preview is built from the started intent, so it reads DataHolder.file_name as the
        // run left it.
        WebViewActivity preview = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // setContentView made the WebView the only child of the content frame.
        WebView web = (WebView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // index.html has no '/', so the preview resolves it under HTMLe on external storage.
        assertEquals("file://" + file.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void runSavesAndPreviews() throws Exception {
        launchPage();
        activity.findViewById(R.id.run).performClick();
        // In page mode Run first asks the page for its text; the page answers by calling
        // startVideo, which is done here by hand.
        assertEquals("javascript:callFrom()", lastPageCall());
        pageCalls().startVideo("<p>page</p>");
        assertEquals("<p>page</p>", read(htmle("index.html")));
        assertPreviewShows(htmle("index.html"));

        launchPlain();
        MainActivity.inputEditText.setText("<p>plain</p>");
        activity.findViewById(R.id.run).performClick();
        // In plain mode Run saves the editor's text directly, with no trip through the page.
        assertEquals("<p>plain</p>", read(htmle("index.html")));
        assertPreviewShows(htmle("index.html"));
    }

    @Test
    public void choosingAFileInTheListOpensIt() throws Exception {
        write(htmle("about.html"), "<h1>About</h1>");
        new GetFiles(RuntimeEnvironment.getApplication()).insertRec("about.html");
        launchPlain();
        ((Spinner) activity.findViewById(R.id.spinner_nav)).setSelection(1);
        idle();
        assertEquals("about.html", DataHolder.file_name);
        assertEquals("about.html", prefs().getString("fname", ""));
        // Choosing the file changes both the current name and the remembered one.
        assertEquals("<h1>About</h1>\n", text());
    }

    @Test
    public void longPressPastesIntoThePage() {
        launchPage();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("code", "<b>\"hi\"</b>"));
        // A long press on the page asks before pasting the clipboard; the positive button pastes.
        shadowOf(MainActivity.webView).getOnLongClickListener().onLongClick(MainActivity.webView);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The clip's double quotes reach the page as \'.
        assertEquals("javascript:callFromActivity(\"<b>\\'hi\\'</b>\")", lastPageCall());
    }

    @Test
    public void pageEditsAreSaved() throws Exception {
        launchPage();
        // startVideoc saves the page's text as startVideo does, but starts no preview.
        pageCalls().startVideoc("<i>saved</i>");
        assertEquals("<i>saved</i>", read(htmle("index.html")));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
