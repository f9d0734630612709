package com.mirivo.samples.pinpaddemo;

/**
 * A card transaction on the PIN pad ended before completing; the subclasses say how.
 */
public class TransactionException extends Exception {

	public TransactionException(String message) {
		super(message);
	}
}
