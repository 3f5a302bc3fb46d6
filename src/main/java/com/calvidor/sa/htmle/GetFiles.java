package com.calvidor.sa.htmle;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GetFiles {
    private DBHelper dbHelper;
    /**
     * Static and replaced by every constructor, so a GetFiles must be built before any static
     * method here is called.
     */
    static Context cx;

    public GetFiles(Context cx) {
        this.dbHelper = new DBHelper(cx);
        this.cx=cx;
    }

    static public void copyFile(String asset, boolean toCurrent){
        // Kept in DataHolder because the dialog listener runs later and reads them from there, not
        // from these parameters.
        DataHolder.asset=asset;
        DataHolder.toCurrent=toCurrent;
        new AlertDialog.Builder(cx)
                .setTitle("Alert")
                .setMessage("Do you want to overwrite code in existing file.")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the "yes" button copies anything; "no" just closes the dialog.
                        nextStage(DataHolder.asset, DataHolder.toCurrent);
                        Toast.makeText(cx,"Importing code to "+ DataHolder.file_name+" please wait",Toast.LENGTH_SHORT).show();
                        MainActivity.openFile(false);
                    }})
                .setNegativeButton(android.R.string.no, null).show();
    }

    public static String getPath(final Context context, final Uri uri) {

        String selection = null;
        String[] selectionArgs = null;
        // From KITKAT (Android 4.4) on, the file path is looked up through the document id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later the document id is split on ":" and its second part is looked up
            // in the external images table. An id without a colon, as the downloads provider gives,
            // is the download's own id, looked up in the public downloads.
            final String id = DocumentsContract.getDocumentId(uri);
            final String[] split = id.split(":");
            final Uri contentUri = split.length > 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : Uri.parse("content://downloads/public_downloads/" + id);
            selection = "_id=?";
            selectionArgs = new String[]{
                    split[split.length - 1]
            };

            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(contentUri, proj, selection, selectionArgs, null);
            int column_index = cursor.getColumnIndex(proj[0]);
            // Stays "" when the query finds no row.
            String filePath = "";
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(column_index);
            }
            cursor.close();
            return filePath;
        } else { // Below KITKAT
            String[] proj = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor == null) {
                // Below API 19, a null cursor falls back to the raw URI path.
                return uri.getPath();
            } else {
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String filePath = cursor.getString(column_index);
                cursor.close();
                return filePath;
            }
        }
    }

    /**
     * Copies the picked file to HTMLe/<nname>.<ext>. Its extension is the text after the last "."
     * of the source path, so "/sdcard/pic.png" with "logo" gives HTMLe/logo.png. With no dot, the
     * whole path is used.
     */
    static public void moveFile(Uri uri, String nname) {
        InputStream in = null;
        OutputStream out = null;
        File dfile = new File(Environment.getExternalStorageDirectory(), "HTMLe");
        try {

            File fil = new File(getPath(cx,uri));
            in = new FileInputStream(fil);
            final String path = getPath(cx,uri);
            // keep the source file's extension under the new name
            out = new FileOutputStream(dfile + "/" + nname+"."+(path.substring(path.lastIndexOf(".") + 1)).trim());
            byte[] buffer = new byte[1024];
            int read;

            // Writes only the bytes actually read, so the last partial buffer is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();
            Toast mToast = Toast.makeText(cx, "File name "+nname+"."+(path.substring(path.lastIndexOf(".") + 1)).trim(), Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER,0,0);
            mToast.show();
        }  catch (FileNotFoundException fnfe1) {
            Log.i("Eroor", fnfe1.toString());
            Toast.makeText(cx, "Unable to copy the file", Toast.LENGTH_LONG).show();
        }
        catch (IOException e) {
            Log.i("Eroor", e.toString());
            Toast.makeText(cx, "Unable to copy the file", Toast.LENGTH_LONG).show();
        }
        finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Copies asset s. With toCurrent true it overwrites DataHolder.file_name; otherwise it writes a
     * file named after the asset. A copy error is shown in an alert.
     */
    static public void nextStage(String s,boolean toCurrent){
        InputStream in = null;
        OutputStream out = null;
        File dfile = new File(Environment.getExternalStorageDirectory(), "HTMLe");
        try {
            //open the input file as an asset and the output file as a file
            in = cx.getResources().getAssets().open(s, Context.MODE_WORLD_READABLE);
            // As in MainActivity.openFile, a current file name with '/' is a full path.
            if(toCurrent)
                out = new FileOutputStream(DataHolder.file_name.indexOf('/')>-1 ? DataHolder.file_name : dfile + "/" + DataHolder.file_name, false); // Overwrite the file
            else
                out = new FileOutputStream(dfile + "/" + s); // Overwrite the file


            //copy the file using a byte buffer

            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

        }catch (Exception e2) {
            DataHolder.showAlert(cx, "Unable to create files. Ensure that you have enough space");
        }
        finally {
            try {
                if (in != null) in.close();
                if(out!=null) out.close();
            }
            catch (Exception e3){
                e3.printStackTrace();
            }
            // Runs in finally, so it runs even if the copy failed. A menu snippet then offers its
            // stylesheet through another dialog. That dialog sets DataHolder.asset to the CSS name,
            // so the chain stops after one step.
            if(DataHolder.asset.equals("smenu1.txt"))
                copyFile("menu1style.css",false);
            if(DataHolder.asset.equals("smenu2.txt"))
                copyFile("menu2style.css",false);
            if(DataHolder.asset.equals("smenu3.txt"))
                copyFile("menu3style.css",false);
        }

    }
    /**
     * Returns every stored name in cursor order, including the seeded index.html.
     */
    public List<String> getAll() {
        List<String> list = new ArrayList<>();

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from mfile_names", null);

        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("name")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        if(db!=null)
        db.close();
        return list;
    }
    public void insertRec(String flname){
        SQLiteDatabase fdb=this.dbHelper.getReadableDatabase();
        try {
        // The name is bound as a parameter, so quotes in it need no escaping. A duplicate breaks
        // the UNIQUE rule and lands in the catch.
        fdb.execSQL( "Insert into mfile_names(name) values(?)", new Object[]{flname});
        }
        catch (SQLException e){
            Toast.makeText(cx,"File name already Existed",Toast.LENGTH_LONG).show();
        }
        finally {
                if(fdb!=null)
                fdb.close();
        }
    }
}
