package com.mirivo.samples.pinpaddemo;

/**
 * The transaction was declined by the card or the EMV kernel.
 */
public class TransactionDeniedException extends TransactionException {

	public TransactionDeniedException(String message) {
		super(message);
	}
}
