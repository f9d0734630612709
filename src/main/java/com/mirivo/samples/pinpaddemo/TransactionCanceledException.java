package com.mirivo.samples.pinpaddemo;

/**
 * The transaction was canceled by the card holder or for lack of an answer.
 */
public class TransactionCanceledException extends TransactionException {

	public TransactionCanceledException(String message) {
		super(message);
	}
}
