/*
 * SQLite helper for two tables, directory for folders and notes for notes that point at a folder
 * through a text directory_id. Each method opens the database itself through getWritableDatabase
 * or getReadableDatabase, and the query methods hand their cursors to the caller. The schema is
 * version 1, and an upgrade drops both tables and rebuilds them, which discards all stored rows.
 */
package com.syrefen.shootinghelper.diary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyLocalDatabase extends SQLiteOpenHelper
{
    public static final String DATABASE_NAME = "Barcode.db";
    String userid = "User_ID" ,Password = "Password";
    /**
     * Of these names only table is read, by delete(), where it names the notes table.
     */
    String  USER_TABLE="users",id="id" ,table="notes";


    public MyLocalDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, 1);
    }
    /**
     * Passing a null where clause removes every note row; directory rows are untouched.
     */
    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table,null,null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

          db.execSQL("create table directory(id integer primary key AUTOINCREMENT,name text)");
       // directory_id is text, so notes are matched to folders by string comparison; colors and
       // font_color hold hex color strings.
       db.execSQL("create table notes(id integer primary key AUTOINCREMENT,content text,directory_id text,colors String,title text,font_color String)");
    }

    public boolean create_directory(String name){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);

        db.insert("directory", null, contentValues);
        return true;
    }

    /**
     * Inserts a new row each time and returns true without checking the row id that insert
     * returns.
     */
    public boolean create_notes(String content,String directory_id,String colors,String title,String font){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", content);
        contentValues.put("directory_id", directory_id);
        contentValues.put("colors", colors);

        contentValues.put("title", title);
        contentValues.put("font_color", font);

        db.insert("notes", null, contentValues);
        return true;
    }
    /**
     * Changes content, colors, title and font color of the row with this id, leaving directory_id
     * as it was, and returns the affected row count widened to double.
     */
    public double update(String contents, int id, String colors, String title,String fontcolor)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", contents);
        contentValues.put("colors", colors);
        contentValues.put("title", title);
        contentValues.put("font_color", fontcolor);

        return db.update("notes", contentValues, "id" + " = ?", new String[] { Integer.toString(id) });
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS directory");
            db.execSQL("DROP TABLE IF EXISTS notes");
             // Recreates both tables with the current schema after dropping them.
             onCreate(db);

    }

    public Cursor get_directory() {
        SQLiteDatabase db = this.getReadableDatabase();
        System.out.println("SELECT * FROM directory");
        return db.rawQuery("SELECT * FROM directory",null);
    }
    /**
     * Columns come back in the order onCreate declares them, id, content, directory_id, colors,
     * title, font_color, which callers read by index.
     */
    public Cursor get_notes(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query="SELECT * FROM notes WHERE directory_id= ?";
        System.out.println(""+query);

        // a null id is bound as the text "null", as plain concatenation would give
        return db.rawQuery(query,new String[] { String.valueOf(id) });
    }
    /**
     * Overload that targets one note by id through rawQuery, prints the cursor's row count and
     * hands the cursor to the caller.
     */
    public Cursor delete(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query="DELETE FROM notes WHERE id= '"+id+"'";
        System.out.println(""+query);

        Cursor c=db.rawQuery(query,null);
        System.out.println(""+c.getCount());

        return c;
    }
    /**
     * Targets one directory row by id in the same way; note rows carrying that directory_id are
     * not touched here.
     */
    public Cursor delete_folder(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query="DELETE FROM directory WHERE id= '"+id+"'";
        System.out.println(""+query);
        Cursor c=db.rawQuery(query,null);
        System.out.println(""+c.getCount());
        return c;
    }
}
