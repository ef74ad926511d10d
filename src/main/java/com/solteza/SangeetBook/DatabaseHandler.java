package com.solteza.SangeetBook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite songs, kept on the device as one table of song ids.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String KEY_ID = "id";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (" + KEY_ID + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version.
    }

    /** Adding a stored id again changes nothing. */
    public void addFavourite(Favourite favourite) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, favourite.getId());
        getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteID(String id) {
        getWritableDatabase().delete(TABLE_FAVOURITES, KEY_ID + "=?", new String[]{id});
    }

    /** True when the song id is stored as a favourite. */
    public boolean columnExists(String id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, null, KEY_ID + "=?", new String[]{id},
                null, null, null)) {
            return cursor.moveToFirst();
        }
    }
}
