package com.calvidor.sa.htmle;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled library files into HTMLe/imports so the tags in DecideS resolve. The result
 * is the number of files that could not be copied.
 */
public class SetCo extends AsyncTask<Void, Void, Integer>{
    Context cx;
    int failed = 0;
    public SetCo(Context cx){
        this.cx=cx;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        movStage("jquery.min.js");
        movStage("bootstrap.min.js");
        movStage("bootstrap.min.css");
        movStage("angular.min.js");
        return failed;
    }

    protected void onPostExecute(Integer i){
        if (i > 0)
            DataHolder.showAlert(cx, "Unable to create files. Ensure that you have enough space");

    }

    public void movStage(String s){
        InputStream in = null;
        OutputStream out = null;
        File dfile = new File(Environment.getExternalStorageDirectory(), "HTMLe/imports");
        try {
            // mkdir creates only the last folder, so HTMLe must already exist.
            if(!dfile.exists())
                dfile.mkdir();
            //open the input file as an asset and the output file as a file
            in = cx.getResources().getAssets().open(s, Context.MODE_WORLD_READABLE);

            // Existing copies are overwritten on every run.
            out = new FileOutputStream(dfile + "/" + s); // Overwrite the file


            //copy the file using a byte buffer

            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

        }catch (Exception e2) {
            failed++;
        }
        finally {
            try {
                if (in != null) in.close();
                if(out!=null) out.close();
            }
            catch (Exception e3){
                e3.printStackTrace();
            }

        }

    }
}
