/*
 * Stores favorite jokes in a SQLite table and reads joke lists from XML resources. The first
 * instance constructed opens the database into a static field, which every later instance and
 * every favorites method then use, so an instance must be constructed before any favorites call.
 * getFavJokes reads the text of each row, addFavJoke scans that list to skip duplicates before
 * inserting, and removeFavJoke deletes by exact text.
 */
package com.welrelor.apps.jokes.it.dataprovider;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrelor.apps.jokes.it.Jokes;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class JokesData extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "jokes.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Set only by the first constructor call and shared by all instances.
	 */
	private static SQLiteDatabase db = null;
	
	public static final String[] FROM = { Constants._ID, Constants.JOKE };
	  
	public JokesData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening the database here runs onCreate when the file does not exist yet.
		if(db == null)
			db = getReadableDatabase();	
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These literal names match Constants.TABLE_NAME and Constants.JOKE, and _id is the
		// BaseColumns key.
		db.execSQL("CREATE TABLE favJokesIt (_id INTEGER PRIMARY KEY AUTOINCREMENT, jokeText TEXT NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change discards every stored favorite rather than migrating it.
		db.execSQL("DROP TABLE IF EXISTS "
				+ Constants.TABLE_NAME);
		onCreate(db);
		
	}
	
	public ArrayList<String> getFavJokes(Activity context){
		ArrayList<String> ret = new ArrayList<String>();
		  Cursor cursor = db.query(Constants.TABLE_NAME, JokesData.FROM,  null,  null,  null,  null,  null);
		  while ( cursor.moveToNext() ) { 
		    // Index 1 is Constants.JOKE, the second entry of FROM.
		    ret.add(cursor.getString(1));
		  }
		  cursor.close();
		  return ret;
	}
	
	public boolean addFavJoke(Activity context, String joke){
		// The duplicate check is exact and case-sensitive over all rows, so "Ciao" and "ciao" are
		// stored as two favorites.
		ArrayList<String> jokes = getFavJokes(context);
		boolean exists = false;
		
		for(String item : jokes){
			if(item.equals(joke)){
				exists = true;
				break;
			}	
		}

		if(!exists){
			ContentValues values = new ContentValues();
		    values.put(Constants.JOKE, joke);
		    db.insertOrThrow(Constants.TABLE_NAME, null,  values);
		    return true;
		}

	    return false;
	}
	
	// Collects the text nodes of the XML resource with the given name.
	public List<String> getJokes(String name, Activity context){
		List<String> list = new ArrayList<String>();
		XmlResourceParser xmlParser = null;
		
		try{
			String packageName = "com.welrelor.apps.jokes.it";
			// The name is lowercased, so "Food" resolves to the xml resource "food".
			int resId = context.getResources().getIdentifier(name.toLowerCase(), "xml", packageName);
	
			xmlParser = context.getResources().getXml(resId);
	
			// Moves past the start of the document before the loop.
			xmlParser.next();
			int eventType = xmlParser.getEventType(); 
			while (eventType != XmlPullParser.END_DOCUMENT) { 		
			 if(eventType == XmlPullParser.START_DOCUMENT) {  
			  }else if(eventType == XmlPullParser.START_TAG) {  
			  }else if(eventType == XmlPullParser.END_TAG) {  
			  }else if(eventType == XmlPullParser.TEXT) {  
			    // Only text nodes become entries, so tags and attributes add nothing.
			    list.add(xmlParser.getText());
			  } 
			 eventType = xmlParser.next(); 
			}
		}
		catch(Exception ex){
		}
		finally{
			if(xmlParser != null)
				xmlParser.close();
		}

		return list;
	}
	
	public boolean removeFavJoke(Jokes jokes, String joke){
		  // The delete is committed only if setTransactionSuccessful is reached before
		  // endTransaction.
		  db.beginTransaction();
		  try { 
		      // Only the row whose text is exactly this joke, as addFavJoke compares them.
		      db.delete( Constants.TABLE_NAME, Constants.JOKE + " = ?", new String[]{ joke });
		      db.setTransactionSuccessful();
		  } catch (SQLException e) {
		      return true;
		  } finally {
		      db.endTransaction();
		  }
		  return true;
	}

}
