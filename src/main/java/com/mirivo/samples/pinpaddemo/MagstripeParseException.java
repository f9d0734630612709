/*
 * Checked exception that carries only a message and adds no other state.
 */
package com.mirivo.samples.pinpaddemo;

public class MagstripeParseException extends Exception {

	public MagstripeParseException(String message){
		super(message);
	}	
}
