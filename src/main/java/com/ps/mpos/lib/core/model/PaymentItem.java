/*
 * Holds one payment record as public fields, most set once by the constructor, with a getter for
 * every field and setters only for the acquirer and the transaction request id.
 */
package com.ps.mpos.lib.core.model;

public class PaymentItem {
	public long mType;
	public String mDate;
	public String mTime;	
	
	public String mId;
	public String mThumb;
	
	public String mCurency;
	public String mAmount;
	
	public String mName;
	public String mNumber;
	
	
	public String mApprovalCode;
    public String mInvoiceNo;
  	public int mStatus;
  	/**
  	 * The constructor does not set mVoided, so it starts false and changes only through direct
  	 * assignment, since it has no setter.
  	 */
  	public boolean mVoided;
	public String trxType;
	/**
	 * The constructor does not set this either, so it stays null until setTransactionRequestID is
	 * called.
	 */
	public String transactionRequestID;

  	public String accquirer;

	/**
	 * Arguments are stored as given, with no checks, so null or empty strings pass straight
	 * through; invoiceNumber is stored in mInvoiceNo.
	 */
	public PaymentItem(long type, String date, String time, String id, String thumb, 
			String curency, String amount, String name, String number, String approvalCode, 
			String invoiceNumber, int status, String trxType,String accquirer) {

		this.mType = type;
		this.mDate = date;
		this.mTime = time;
		
		this.mId = id;
		this.mThumb = thumb;
		
		this.mCurency = curency;
		this.mAmount = amount;
		
		this.mName = name;
		this.mNumber = number;
		
		this.mApprovalCode = approvalCode;
		this.mInvoiceNo = invoiceNumber;
		this.mStatus = status;
		this.trxType = trxType;
		this.accquirer = accquirer;
	}

	public String getAccquirer() {
		return accquirer;
	}

	public void setAccquirer(String accquirer) {
		this.accquirer = accquirer;
	}

	public long getType() {
		return mType;
	}

	public String getDate() {
		return mDate;
	}

	public String getTime() {
		return mTime;
	}

	public String getId() {
		return mId;
	}

	public String getThumb() {
		return mThumb;
	}

	public String getCurence() {
		return mCurency;
	}

	public String getAmount() {
		return mAmount;
	}

	public String getName() {
		return mName;
	}

	public String getNumber() {
		return mNumber;
	}

	public String getApprovalCode() {
		return mApprovalCode;
	}

	public String getInvoiceNo() {
		return mInvoiceNo;
	}

	public int getStatus() {
		return mStatus;
	}
	
	public boolean getVoided() {
		return mVoided;
	}

	public String getTrxType() {
		return trxType;
	}

	public void setTransactionRequestID(String transactionRequestID) {
		this.transactionRequestID = transactionRequestID;
	}

	public String getTransactionRequestID() {
		return transactionRequestID;
	}

}
