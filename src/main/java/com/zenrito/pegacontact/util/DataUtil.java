/*
 * Static helpers that strip quotes, cut and split strings, map an int to a Boolean, decode HTML
 * entities and read a stream into text. Most of them return an empty string or list, not null, on
 * null or empty input.
 */
package com.zenrito.pegacontact.util;

import android.text.Html;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;

public class DataUtil {
	// remove single quote
	public static String replaceQuote(String data){
		if(data != null && !"".equals(data))
			return data.replaceAll("'", "");
		else
			return "";
	}
	
	// get last five characters of string
	public static String geLastFiveWord(String data){
		if(data != null && !"".equals(data)){
			// A string shorter than five chars gives an empty string, not the whole text: "abc"
			// returns "", while "abcdef" returns "bcdef".
			if(data.length() >= 5)
				return data.substring(data.length() - 5);
			else
				return "";
		}else
			return "";
	}
	
	// parse csv string
	public static ArrayList<String> parseCSVString(String data){
		if(data != null && !"".equals(data)){
			// String.split drops trailing empty items, so "a,b,," gives [a, b], but inner ones
			// stay, so "a,,b" gives [a, , b]; items are not trimmed.
			String[] list = data.split(",");
			return new ArrayList<String>(Arrays.asList(list));
		}else{
			return new ArrayList<String>();
		}
	}
	
	// parse string with semicolon separeted
	public static ArrayList<String> parseSemicolonSeparetedString(String data){
		if(data != null && !"".equals(data)){
			String[] list = data.split(";");
			return new ArrayList<String>(Arrays.asList(list));
		}else{
			return new ArrayList<String>();
		}
	}
	
	// get boolean value
	public static Boolean getBooleanValue(int value){
		// Any nonzero value, negative ones included, maps to true.
		if(value == 0)
			return false;
		else
			return true;
	}
	
	// decode html entities in string
	public static String decodeJson(String input){
		return Html.fromHtml(input).toString();
	}
	
	// convert stream into string
	public static String convertStreamToString(InputStream is, String charsetname) throws IOException{
		if (is != null) {
		    Writer writer = new StringWriter();
		
		    char[] buffer = new char[1024];
		    try {
		        Reader reader = new BufferedReader(
		                new InputStreamReader(is, charsetname));
		        int n;
		        while ((n = reader.read(buffer)) != -1) {
		            writer.write(buffer, 0, n);
		        }
		        reader.close();
		    } finally {
		        // The finally closes the input stream even when reading throws; an unknown charset
		        // name throws UnsupportedEncodingException from the InputStreamReader.
		        is.close();
		    }
		    return writer.toString();
		} else {        
		    return "";
		}
	}
}
