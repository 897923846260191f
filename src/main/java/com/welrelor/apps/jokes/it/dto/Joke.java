/*
 * A single public text field holding one joke.
 */
package com.welrelor.apps.jokes.it.dto;

public class Joke {
	public String Value;
}
