package com.mirivo.samples.pinpaddemo;

/**
 * The transaction was stopped by an error of the card, the reader or the EMV kernel.
 */
public class TransactionAbortedException extends TransactionException {

	public TransactionAbortedException(String message) {
		super(message);
	}
}
