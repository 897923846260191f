/*
 * Names the favorites table and its joke-text column, plus the inherited _id.
 */
package com.welrelor.apps.jokes.it.dataprovider;

import android.provider.BaseColumns;

public interface Constants extends BaseColumns { 
	
	public static final String TABLE_NAME = "favJokesIt";
	public static final String JOKE = "jokeText";
	
}
