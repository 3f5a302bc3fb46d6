/*
 * Runs each drawer row of a launched MainActivity as a user would and checks what it leaves
 * behind: the file list, the current file, its text in the editor or the page, and files under
 * HTMLe. drawerItem clicks a row. pick then takes the picker intent that click started and hands a
 * chosen Uri back to the activity. The dialogs that follow are answered through Robolectric's
 * shadows, and idle() lets queued work run before anything is read. A small content provider
 * answers GetFiles.getPath's lookups for one image id, so picked documents resolve to a real file.
 */
package com.calvidor.sa.htmle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's items, each run as a user would. */
public class DrawerJobsTest extends AppTest {

    /**
     * Needs the activity launched and the drawer laid out, because
     * findViewHolderForAdapterPosition gives null for a row that has no view.
     */
    private void drawerItem(int position) {
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawer_recyclerView);
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void pick(Uri picked) {
        // getNextStartedActivityForResult removes the intent, so each pick pairs with exactly one
        // drawer click.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The result is delivered under the request code the drawer used, OPEN_FILE or ADD_IMAGE,
        // which decides how the activity handles it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Answers "yes" to GetFiles.copyFile's overwrite question. */
    private static void yes() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the answer queued on the main looper, so any copy it starts is finished before
        // the caller reads files.
        idle();
    }

    private String asset(String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as one token; an empty asset would make next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void openFileStoresListsAndOpensIt() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "Download/page.html");
        write(picked, "<p>picked</p>");
        launchPlain();
        // Row 0 starts a picker for any type.
        drawerItem(0);
        pick(Uri.fromFile(picked));
        idle();
        Spinner list = (Spinner) activity.findViewById(R.id.spinner_nav);
        // The file lies outside HTMLe, so it is listed, selected and kept as current under its
        // full path.
        assertEquals(picked.getPath(), list.getSelectedItem());
        assertEquals(picked.getPath(), DataHolder.file_name);
        // The loaded text ends in a newline that the file itself lacks.
        assertEquals("<p>picked</p>\n", MainActivity.inputEditText.getText().toString());
        assertTrue(new GetFiles(activity).getAll().contains(picked.getPath()));

        // A name already stored is not stored or listed again.
        drawerItem(0);
        pick(Uri.fromFile(picked));
        assertEquals("File name already Existed", ShadowToast.getTextOfLatestToast());
        // Two entries: index.html from the first start and the picked file, once.
        assertEquals(2, list.getCount());
    }

    /** The device's media store and downloads, as far as GetFiles.getPath asks them: the file of an id. */
    public static class MediaStoreProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            // Only id 7 is known, asked either through the images table or as a downloads path;
            // the id is taken from the first selection argument, so the query must pass one. Any
            // other query gets an empty cursor.
            if ((uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.getPath().equals("/public_downloads/7")) && args[0].equals("7"))
                rows.addRow(new Object[]{new File(Environment.getExternalStorageDirectory(), "DCIM/cat.png").getPath()});
            return rows;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void addImageCopiesThePickedImageUnderTheGivenName() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The second registration serves the downloads pick below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "downloads");
        write(new File(Environment.getExternalStorageDirectory(), "DCIM/cat.png"), "PNG bytes");
        launchPage();
        drawerItem(1);
        // peek leaves the intent in place for pick to take.
        assertEquals("image/*", shadowOf(activity).peekNextStartedActivityForResult().intent.getType());
        // A media document id is type and number, here image:7, and the number 7 is what the
        // provider is asked for.
        pick(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:7"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("logo");
        // The typed name logo is saved as logo.png in HTMLe.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("PNG bytes", read(htmle("logo.png")));
        assertEquals("File name logo.png", ShadowToast.getTextOfLatestToast());

        // A downloads document's id has no colon.
        drawerItem(1);
        pick(DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "7"));
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("download");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("PNG bytes", read(htmle("download.png")));
    }

    @Test
    public void addMenuMakesTheCurrentFileAMenuPageAndAddsItsStyle() throws Exception {
        // The current file is one opened by its full path; HTMLe is there from the first start.
        htmle("").mkdirs();
        File current = new File(Environment.getExternalStorageDirectory(), "Download/site.html");
        write(current, "<p>old</p>");
        // Listed and remembered by its full path, so the menu goes into this file and not into
        // index.html.
        new GetFiles(RuntimeEnvironment.getApplication()).insertRec(current.getPath());
        prefs().edit().putString("fname", current.getPath()).putString("highlighter", "no").commit();
        launch();
        drawerItem(2);
        // Item 1 is Menu 2, so smenu2.txt.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        // First question: replace the current file's text with smenu2.txt.
        yes();
        assertEquals(asset("smenu2.txt"), read(current));
        assertTrue(read(current).contains("href=\"menu2style.css\""));
        // Second question: the menu's style sheet, which is written into HTMLe and not beside the
        // current file.
        yes();
        assertEquals(asset("menu2style.css"), read(htmle("menu2style.css")));
        assertTrue(MainActivity.inputEditText.getText().toString().contains("class=\"menu\""));
    }

    @Test
    public void examplesOverwriteTheCurrentFileAndLinkTheirLibrary() throws Exception {
        launchPage();
        // Example ids 4 to 6 sit at drawer places 3 to 5, since the adapter asks DecideS for place
        // + 1.
        for (int id = 4; id <= 6; id++) {
            DecideC examples = DecideS.returnEl(id);
            String[] pages = activity.getResources().getStringArray(examples.getArrid());
            for (String page : pages)
                assertTrue(page, asset(page).contains(examples.getLinks()));
            drawerItem(id - 1);
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(examples.getTitle(), shadowOf(list).getTitle());
            // Chooses the last page of the list.
            shadowOf(list).clickOnItem(pages.length - 1);
            idle();
            yes();
            // The page replaces index.html whole and is then sent to the page editor through
            // setTx.
            assertEquals(asset(pages[pages.length - 1]), read(htmle("index.html")));
            assertTrue(lastPageCall().startsWith("javascript:setTx("));
        }
        // Past the three example lists DecideS gives null.
        assertEquals(null, DecideS.returnEl(7));
    }

    @Test
    public void helpOffersAMailForASuggestion() {
        launchPage();
        drawerItem(6);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        // Row 6 is help, recognised by part of its message.
        assertTrue(shadowOf(help).getMessage().toString().contains("Run saves the file"));
        // The positive button is Suggest.
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }
}
