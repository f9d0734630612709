/*
 * Plain mutable holder for the merchant and order values that MposGenBase64Bitmap copies into a
 * MerchantQrDataRequest before generating the QR payload; each field has a matching getter and
 * setter, and nothing is validated or defaulted.
 */
package vn.alrotro.mposqr;

public class ObjectInfoQR {
    /**
     * Read through getMposQrID and sent as the mVisa merchant id of the payload.
     */
    public String MposQrID;
    public String MasterCardPan1;
    public String MerchantOrStoreID;
    public String MerchantName;
    /**
     * Stored and exposed, but createMerchantDataRequest does not read it, so it has no effect on
     * the generated QR.
     */
    public String QRType;
    /**
     * Transaction amount as text, for example "508", copied unchanged into the payload.
     */
    public String Amount;
    public String OrderOrBillingNumber;
    public String merchantCategoryCode;
    public String terminalId;

    /**
     * Leaves every field null until it is set through the setters.
     */
    public ObjectInfoQR() {
    }

    /**
     * Argument order matters because all nine are Strings: id, card number, store id, name, type,
     * amount, bill number, category code, terminal id; swapping two still compiles.
     */
    public ObjectInfoQR(String mposQrID, String masterCardPan1, String merchantOrStoreID,
                        String merchantName, String QRType, String amount,
                        String orderOrBillingNumber, String merchantCategoryCode, String terminalId) {
        MposQrID = mposQrID;
        MasterCardPan1 = masterCardPan1;
        MerchantOrStoreID = merchantOrStoreID;
        MerchantName = merchantName;
        this.QRType = QRType;
        Amount = amount;
        OrderOrBillingNumber = orderOrBillingNumber;
        this.merchantCategoryCode = merchantCategoryCode;
        this.terminalId = terminalId;
    }

    public String getAmount() {
        return Amount;
    }

    public String getMasterCardPan1() {
        return MasterCardPan1;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public String getMerchantOrStoreID() {
        return MerchantOrStoreID;
    }

    public String getMposQrID() {
        return MposQrID;
    }

    public String getOrderOrBillingNumber() {
        return OrderOrBillingNumber;
    }

    public String getQRType() {
        return QRType;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setMasterCardPan1(String masterCardPan1) {
        MasterCardPan1 = masterCardPan1;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public void setMerchantOrStoreID(String merchantOrStoreID) {
        MerchantOrStoreID = merchantOrStoreID;
    }

    public void setMposQrID(String mposQrID) {
        MposQrID = mposQrID;
    }

    public void setOrderOrBillingNumber(String orderOrBillingNumber) {
        OrderOrBillingNumber = orderOrBillingNumber;
    }

    public void setQRType(String QRType) {
        this.QRType = QRType;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
