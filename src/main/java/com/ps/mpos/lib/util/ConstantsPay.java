package com.ps.mpos.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.ps.mpos.lib.core.model.PrefLibTV;

public class ConstantsPay {

    //Dinh nghia chuoi phan tach mo ta chuoi UDID tra cuu tren server
    public static final String CHAR_SPLIT_DESC_UDID = "|";
    public static final String CHAR_REPLACE_SPACE_OF_UDID = "_";


    public static final String VIETINBANK = "vietinbank";
    public static final String URL_SERVER_VIETIN = vn.galvevik.utils.BuildConfig.HOST + "/mpos/payment";
    public static final String URL_SERVER_SACOM = vn.galvevik.utils.BuildConfig.HOST + "/mpos-pp";
    public static final String URL_SERVER_BIDV = vn.galvevik.utils.BuildConfig.HOST + "/softpay/";
    public static final String URL_SERVER_SACOM_CYBS = vn.galvevik.utils.BuildConfig.HOST + "/softpaycybs";

    public static final String VALUE_DEF_NEGATIVE_1 = "-1";
    public static final String FORMAT_UDID_BVL = "%s%s|%s";
    public static final String FORMAT_UDID_OPEN99 = "%s%s-%s";
    public static final String FORMAT_UDID_FAST_GO = "FG-%s|%s";
    public static final String TC_ADVICE = "TC_ADVICE";
    public static final String PLATFORM = "ANDROID";
    public static final String CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * NHU CAU PHUC VU TINH TOAN DISPLAY LEN MAN HINH
     */
    public static final String CURRENCY_SPACE_PRE = " VND";
    public static final String CURRENCY_SPACE_POST = "VND ";

    public static String URL_SERVER = "";
    public static String INIT = "";

    public static String getUrlServer(Context context) {
        if (TextUtils.isEmpty(URL_SERVER)) {
            initUrlServerByServerType(PrefLibTV.getFlagServer(context));
        }
        return URL_SERVER;
    }

    public static String getUrlServerByDevice(int device) {
        if (device == DEVICE_AUDIO) {
            initAPI(URL_SERVER_VIETIN);
        } else {
            initAPI(URL_SERVER_SACOM);
        }
        return URL_SERVER;
    }

    public static String getINIT() {
        return INIT;
    }

    public static void initAPI(String url) {
        URL_SERVER = url + "/s";
        INIT = url + "/s/init";
    }

    public static void initApiByBankName(Context context, String bankName) {
        if (VIETINBANK.equalsIgnoreCase(bankName)) {
            PrefLibTV.setFlagServer(context, SERVER_VTB);
        } else {
            PrefLibTV.setFlagServer(context, SERVER_SCB);
        }
        initUrlServerByServerType(PrefLibTV.getFlagServer(context));

    }

    public static void initUrlServerByServerType(int server) {
        if (server == ConstantsPay.SERVER_VTB) {
            initAPI(ConstantsPay.URL_SERVER_VIETIN);
        } else if (server == ConstantsPay.SERVER_SCB_CYBS) {
            initAPI(ConstantsPay.URL_SERVER_SACOM_CYBS);
        } else if (server == ConstantsPay.SERVER_BIDV) {
            initAPI(ConstantsPay.URL_SERVER_BIDV);
        } else {/*MAC DINH LA SACOMBANK*/
            initAPI(ConstantsPay.URL_SERVER_SACOM);
        }
    }

    /**
     * DINH NGHIA CAC KENH THANH TOAN
     */
    public static final int DEVICE_NONE = 0;
    public static final int DEVICE_AUDIO = 1;
    public static final int DEVICE_PINPAD = 2;
    public static final int DEVICE_PINPAD_CBYS = 3;
    public static final int DEVICE_DSPREAD = 4;

    /**
     * DINH NGHIA CO LAP SERVER DUNG CHO MAN HINH
     */
    public static final int SERVER_VTB = 1;
    public static final int SERVER_SCB = 2;
    public static final int SERVER_SCB_CYBS = 3;
    public static final int SERVER_BIDV = 4;
    public static final int SERVER_OPEN99 = 5;

    /**
     * DINH NGHIA KIEU TRA DO
     */
    public static final String READER_TYPE_AUDIO = "1";
    public static final String READER_TYPE_PINPAD = "2";

    public static final String READER_TYPE_DSPREAD = "4";

    public static final int SHOW_VIEW_PRE_PAY = 0;
    public static final int SHOW_VIEW_POST_PAY = 1;
    public static final int SHOW_VIEW_CARD_CODE = 2;

    /*SERVER PVCB*/
    public static final int SERVER_PVCBANK = 6;
    /**
     * DINH NGHIA KIEU THE MAG
     */
    public static final String CARD_MAGSTRIPE = "1";

    /**
     * DINH NGHIA KIEU THE EMV
     */
    public static final String CARD_EMV = "2";
    /**
     * DINH NGHIA KIEU THANH TOAN MAGSTRIPE
     */
    public static final String PAYMENT_MAGSTRIPE = "PAYMENT_MAGSTRIPE";
    /**
     * DINH NGHIA KIEU THANH TOAN EMV
     */
    public static final String PAYMENT_EMV = "PAYMENT_EMV";

    /**
     * DINH NGHIA XAC NHAN DOI MAT KHAU
     */
    public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";
    /**
     * DINH NGHIA XAC NHAN KICH HOAT
     */
    public static final String CONFIRM_ACTIVATION = "CONFIRM_ACTIVATION";
    /**
     * DINH NGHIA KIEU XAC NHAN GIAO DICH EMV SAU KHI GIAO DICH THANH CONG
     */
    public static final String CONFIRM_EMV_TRANSACTION = "CONFIRM_EMV_TRANSACTION";
    /**
     * DINH NGHIA KIEU XAC NHAN GIAO DICH MAGSTRIPE SAU KHI GIAO DICH THANH CONG
     */
    public static final String CONFIRM_PAYMENT = "CONFIRM_PAYMENT";
    public static final String CREDIT_SETTLEMENT = "CREDIT_SETTLEMENT";
    public static final String CONFIRM_VOID = "CONFIRM_VOID";
    public static final String DOWNLOAD_RECEIPT_IMAGE = "DOWNLOAD_RECEIPT_IMAGE";


    /**
     * DINH NGHIA GET_EZPK
     */
    public static final String GET_EZPK = "GET_EZPK";
    public static final String GET_HISTORY = "SALES_HISTORY";
    /**
     * DINH NGHIA LAY CHI TIET MOT GIAO DICH
     */
    public static final String SALES_HISTORY_DETAIL = "SALES_HISTORY_DETAIL";
    /**
     * DINH NGHIA CAP NHAT DANH SACH KHOA CHUNG EMV
     */
    public static final String UPDATE_CA_PUBLIC_KEY = "UPDATE_CA_PUBLIC_KEY";
    public static final String MPOS_API = "MPOS_API";
    /**
     * DINH NGHIA GUI BILL ROI BAN SAO TOI KHACH HANG BANG EMAIL
     */
    public static final String SEND_RECEIPT = "SEND_RECEIPT";
    /**
     * DINH NGHIA GIAO DICH GUI VOID BAN MOT GIAO DICH LOI
     */
    public static final String VOID_FAILED_TRANSACTION = "VOID_FAILED_TRANSACTION";
    public static final String URL_VOID_FAILD = "/void-failed-trx";

    /**
     * DINH NGHIA DANG NHAP VAO HE THONG
     */
    public static final String LOGIN = "LOGIN_LEVEL_1";
    /**
     * DINH NGHIA DANG NHAP PHAN QUYEN
     */
    public static final String LOGIN_LEVEL_2 = "LOGIN_LEVEL_2";
    /**
     * DINH NGHIA DANG XUAT
     */
    public static final String LOGOUT = "LOGOUT";
    public static final String CURRENCY = "VND";
    public static final String KEY_SOFT_PAY = "SOFTPAY_KEY_HERE";
    public static final String PREFIX_DESCRIPTION_SERVICE_PREPAID = "SERVICE-PREPAID";
    public static final String PREFIX_DESCRIPTION_SERVICE_POSTPAID = "SERVICE-POSTPAID";
    public static final String PREFIX_DESCRIPTION_SERVICE_BUY_CARD = "SERVICE-BUYCARD";
    public static final String PREFIX_UDID_PVI = "PVI-";
    public static final String PREFIX_UDID_BAOVIET_LIFE = "BVL-";
    public static final String PREFIX_UDID_MERCHANT_INTEGRATED = "MERCHANT_INTEGRATED-";
    public static final String PREFIX_UDID_SERVICE = "SERVICE-";
    public static final String PREFIX_MOBILE_DESCRIPTION_SERVICE = "-";
    public static final String PREFIX_DESCRIPTION_CASHBACK = "CASHBACK-";
    public static final String PREFIX_UDID_CASHBACK = "CASHBACK-";
    public static final String PREFIX_DESCRIPTION_INSTALLMENT = "INSTALLMENT-";
    public static final String PREFIX_UDID_INSTALLMENT = "INSTALLMENT-";
    public static final String PREFIX_DESCRIPTION_OPEN99 = "OPEN99-";
    public static final String PREFIX_UDID_OPEN99 = "OPEN99-";
    public static final String TRX_TYPE_NORMAL = "1";
    public static final String TRX_TYPE_SERVICE = "2";
    public static final String TRX_TYPE_PAY_VNPT = "3";

    public static final int CODE_REQUEST_TIMEOUT = 2002;
    public static final int ERROR_CODE_DEFAULT = 0;

}
