/*
 * Creates the SQLite database of file names on first use: one table with an auto-increment id, a
 * unique name and a boot flag defaulting to 0, seeded with index.html.
 */
package com.calvidor.sa.htmle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context cx){
        super(cx, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_FILE_NAMES_TABLE = "CREATE TABLE " + TABLE_FILE_NAMES + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NAME + " VARCHAR(50) UNIQUE,"+IS_BOOT+" INTEGER DEFAULT 0)";

        db.execSQL(CREATE_FILE_NAMES_TABLE);
        String i="index.html";
        // Runs only inside onCreate, so the index.html row is seeded once, when the database is
        // first built.
        db.execSQL("Insert into "+TABLE_FILE_NAMES+"("+KEY_NAME+") values('"+i+"')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Mfiles";

    // File names table name
    private static final String TABLE_FILE_NAMES = "mfile_names";

    // File names table columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String IS_BOOT = "is_boot";
}
