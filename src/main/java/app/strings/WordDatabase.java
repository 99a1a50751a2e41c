/*
 * Keeps one database helper and connection in static fields, created by the first WordDatabase
 * constructed, and offers a single-value query over that connection.
 */
package app.strings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class WordDatabase {
	public static Context appContext = null;
	public static SQLiteDatabase database = null;
	public static WordDatabaseHelper helper = null;

    public WordDatabase(Context ctx) {
        appContext = ctx;
        if(helper==null){
			helper = new WordDatabaseHelper(appContext);
			helper.openDatabaseFile();
			database= helper.getWritableDatabase();
        }
    }
    
	
	/**
	 * Builds "select ... limit 1" by joining the parts and leaves out an empty Where or OrderBy.
	 * For example, ("word","words","","") runs select word from words limit 1. Returns an empty
	 * string when no row matches or the value is null. helper must already exist.
	 */
	public static String queryValue(String Select, String From, String Where,String OrderBy){
		SQLiteDatabase db = helper.getWritableDatabase();
		String selectQuery = "select "+Select+" from "+From+(!Where.equals("") ? " where "+Where : "")+(!OrderBy.equals("") ? " order by "+OrderBy : "")+" limit 1";
		Cursor cursor = db.rawQuery(selectQuery, null);
		String returnVal = "";
		if (cursor.getCount() == 0) {
			cursor.close();
			return "";
		}
		cursor.moveToFirst();
		if (cursor.getString(0) != null)
			returnVal = cursor.getString(0);
		cursor.close();
		return returnVal;
	}
}
