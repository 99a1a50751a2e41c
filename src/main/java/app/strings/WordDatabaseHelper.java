package app.strings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt database shipped in assets, copied into the app's databases folder on first
 * use.
 */
public class WordDatabaseHelper extends SQLiteOpenHelper{

//The context's database folder, set in the constructor.
private static String DB_PATH;

private static String DB_NAME = "qword.db";

private SQLiteDatabase database;

private final Context context;
  
public WordDatabaseHelper(Context context) {
  
    // Schema version 1. Raising it runs onUpgrade, which replaces the file with a fresh asset
    // copy.
    super(context, DB_NAME, null, 1);
    this.context = context;
    DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    ensureDatabase();
}
  
/**
 * Check if the database already exist to avoid re-copying the file each time you open the application.
 * @return true if it exists, false if it doesn't
 */
private boolean databaseExists() {
    boolean db = false;
    try {
        File dbFile = new File(DB_PATH + DB_NAME);
        db = dbFile.exists();
    } catch (SQLiteException e) {}
    return db;
}
  
/**
 * Copies your database from your local assets-folder to the just created empty database in the
 * system folder, from where it can be accessed and handled.
 * This is done by transferring byte stream.
 * */
private void copyFromAssets() throws IOException {
    //Open your local db as the input stream
    InputStream db = context.getAssets().open(DB_NAME);
    //Open the empty db as the output stream
    OutputStream output = new FileOutputStream(DB_PATH + DB_NAME);
    //transfer bytes from the inputfile to the outputfile
    byte[] buffer = new byte[2024];
    int length;
    // Copies in 2024-byte chunks until read reports end of stream.
    while ((length = db.read(buffer)) > 0) { output.write(buffer, 0, length); }
    //Close the streams
    output.flush();
    output.close();
    db.close();
}

public void deleteDatabaseFile()
{
	File file = new File(DB_PATH + DB_NAME);
	if(file.exists())
	{
		file.delete();
		System.out.println("delete database file.");
	 }
}
  
public void openDatabaseFile() {
    //Open the database
    String fulldatabase = DB_PATH + DB_NAME;
    // Throws if the file is missing, so ensureDatabase must run first; the constructor does this.
    database = SQLiteDatabase.openDatabase(fulldatabase, null, SQLiteDatabase.OPEN_READWRITE);
}

/**
 * Tables come from the asset copy, so nothing is created here.
 */
@Override
public void onCreate(SQLiteDatabase arg0) {
}

@Override
public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion) {
    String TAG = "Database Upgrade";
    if (newVersion > oldVersion) {
        Log.v(TAG, "Database version higher than old.");
        deleteDatabaseFile();
        // The file was just deleted, so this copies the asset again. The open under way has made
        // the databases folder already, and opening again from here would be a recursive open.
        try {
            copyFromAssets();
        } catch (IOException e) {
            throw new Error("Error copying database");
        }
    }
}
  public void ensureDatabase() {
	Log.v("BUNE", this.databaseExists() ? "db exists" : "db not exists");
	if(!this.databaseExists()){
		// Opening creates the databases folder so the copy has somewhere to land. The close below
		// releases the handle before the file is overwritten.
		this.getReadableDatabase();
		try 
		{	
			this.close();
			this.copyFromAssets();
		}catch (IOException e) {
			// Rethrown as Error, which catch (Exception) blocks do not intercept.
			throw new Error("Error copying database");
		}
	}
  }
}
