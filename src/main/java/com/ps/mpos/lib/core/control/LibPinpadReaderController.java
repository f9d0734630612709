/*
 * Drives a Bluetooth pinpad through connecting, presenting a card and completing a payment. A
 * saved reader address is reused, or a device picker is opened, and TaskPinpadReaderConnect
 * retries failed connects. Once a reader answers, the screen and events are set up and a worker
 * thread waits for a chip, magnetic stripe or contactless card. The chip path runs the EMV kernel
 * step by step, and the stripe path may ask for an online PIN. Both paths post AES-encrypted JSON
 * to the server and then block on the one-element arrays magstripeWait and emvWait until the HTTP
 * callbacks write a status and notify. An approved chip card whose second cryptogram is a TC is
 * then confirmed with a CONFIRM_EMV_TRANSACTION request.
 */
package com.ps.mpos.lib.core.control;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirivo.pinpad.DeviceInfo;
import com.mirivo.pinpad.Pinpad;
import com.mirivo.pinpad.PinpadException;
import com.mirivo.pinpad.emv.EMVApplication;
import com.mirivo.pinpad.emv.EMVCommonApplications;
import com.mirivo.pinpad.rfid.ContactlessCard;
import com.mirivo.pinpad.rfid.FeliCaCard;
import com.mirivo.pinpad.rfid.ISO14443Card;
import com.mirivo.pinpad.rfid.ISO15693Card;
import com.mirivo.pinpad.rfid.STSRICard;
import com.mirivo.samples.pinpaddemo.DeviceActivity;
import com.mirivo.samples.pinpaddemo.MagStripeCard;
import com.mirivo.samples.pinpaddemo.MagstripeParseException;
import com.mirivo.samples.pinpaddemo.PinpadHelper;
import com.mirivo.samples.pinpaddemo.PinpadManager;
import com.mirivo.samples.pinpaddemo.PinpadNotSupportNfcException;
import com.mirivo.samples.pinpaddemo.TransactionAbortedException;
import com.mirivo.samples.pinpaddemo.TransactionCanceledException;
import com.mirivo.samples.pinpaddemo.TransactionDeniedException;
import com.mirivo.samples.pinpaddemo.TransactionException;
import com.mirivo.samples.pinpaddemo.utils.CryptoUtil;
import com.mirivo.samples.pinpaddemo.utils.HexUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.CardUtils;
import com.ps.mpos.lib.util.ConstantsPay;
import com.ps.mpos.lib.util.Utils;
import com.ps.mpos.lib.util.UtilsSystem;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields and methods used here but not declared here, such as context, intent, amount, trxType,
 * stageProcess, udid, runOnUi and the fail/handle helpers, are inherited from LibReaderController.
 */
public final class LibPinpadReaderController extends LibReaderController {
    // type call back connect device status
    public final static int STAGE_NO_ENABLE_BLUETOOTH = 0;
    /**
     * Stages are passed to updateViewByStage, which forwards them to cbUpdateUI.showViewByStage
     * only when that callback is set.
     */
    public final static int STAGE_NO_CONNECT_DEVICE = 1;
    public final static int STAGE_CONNECTING_DEVICE = 2;
    public final static int STAGE_WAIT_SWIPE_CARD = 3;
    public final static int STAGE_PROCESSING = 4;
    public final static int STAGE_ENTER_PIN = 5;
    public final static int STAGE_SELECT_APPLICATION = 6;
    /**
     * The negative stages come from the connect flow and are not card-flow steps: -3 is sent
     * before each connect attempt, -2 after a successful connect, and -1 once every retry has
     * failed.
     */
    public final static int STAGE_FALSE_CONNECT_DEVICE = -1;
    public final static int STAGE_HIDE_PROGRESS = -2;
    public final static int STAGE_SHOW_PROGRESS = -3;

    // type of nfc processing
    public final static int NFC_READ_CARD = 1;
    /**
     * typeProcessNfc is only ever compared with NFC_READ_CARD. With any other value,
     * NFC_PROCESS_TRANS included, a contactless card is accepted without reading its UID.
     */
    public final static int NFC_PROCESS_TRANS = 2;

    // type of controller
    public final static int TYPE_CONTROLLER_GET_SERIAL_NUMBER = 1;
    /**
     * GET_SERIAL_NUMBER stops after connecting and only reports the serial. SWIPE_CARD and
     * GET_CARD_DATA both start a card session, and they differ on a stripe swipe: GET_CARD_DATA
     * decodes the tracks locally with no server call and forces data key index 13.
     */
    public final static int TYPE_CONTROLLER_SWIPE_CARD = 2;
    public final static int TYPE_CONTROLLER_GET_CARD_DATA = 3;

    /**
     * Receives the outcome of a serial-number-only session. Both calls in this class pass "6" as
     * batteryStatus, and an empty serial on failure.
     */
    public interface ResultConnectDevice {
        void onResultConnectDevice(boolean isSuccess, String serialNumber, String batteryStatus);

        void showToastNotify(String message);
    }

    /**
     * Must be implemented by the context object itself, because processContactlessCard casts
     * context to this type. The value it receives is the UID hex with spaces removed, padded with
     * '0' to at least 16 characters.
     */
    public interface ItfResultProcessNfc {
        void onResultProcessNfc(String uId_cardNumber);
    }

    /**
     * Lets the host replace the amount for a given card number. The returned value is used only
     * when it is non-empty and all digits, and it is never asked for when trxType is "2".
     */
    public interface ItfCheckEventEmvCard {
        String getAmountEventByCardNumber(String cardNumber, String amount);
    }

    /**
     * UI callbacks for reader state. Every call in this class checks for null first, so a
     * controller without a UI still runs.
     */
    public interface ItfUpdateViewPR {
        void showViewByStage(int stage);

        void onSuccessConnectDevice(String serialNumber, String batteryStatus);

        void showDialogReaderNotSupportNfc();

        void showDialogFallback(String message);
    }

    /**
     * Installed through setItfGetCardData, which also switches typeController to
     * TYPE_CONTROLLER_GET_CARD_DATA. handlerCardData gets the account number parsed from locally
     * decrypted track data.
     */
    public interface ItfGetCardData {
        void handlerCardData(String cardNumber);
    }

    /**
     * Public listeners and the picker title. Each has a setter below, and each is read lazily when
     * its event happens.
     */
    public ResultConnectDevice callBackConnectDevice;
    public ItfCheckEventEmvCard itfEventEmv;
    public ItfGetCardData itfGetCardData;
    public String titleDialogConnectReader;

    /**
     * Assigned only in initPinpadReader. Every connect, transaction and PIN method dereferences
     * it, so initPinpadReader must run first.
     */
    public PinpadManager mPinpadManager;
    /**
     * Used only by requestInputPin to 3DES-ECB-decrypt the PIN block that the pinpad returns.
     */
    public byte[] KEY_PIN = decode("00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
    /**
     * Key handed to CardUtils.decryptData in getCardData to turn the encrypted swipe data into raw
     * track bytes.
     */
    public byte[] NTUC_KEY = decode("00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");

    /**
     * onPostExecute retries while numRunConnect <= this value. The first attempt is run 1, so with
     * 3 the connect is tried four times (runs 1 to 4) before failure is reported.
     */
    public int numberMaxRetryConnectPR = 3;
    /**
     * Passed unchanged to PinpadHelper.presentCardByType on every card prompt in startTransaction.
     */
    public int typePresentCard = 2;
    public int typeProcessNfc = 1;
    /**
     * Defaults to TYPE_CONTROLLER_SWIPE_CARD (2). It is read when the reader connects and again on
     * every stripe swipe.
     */
    public int typeController = 2;

    /**
     * Set by the EMV application-selection loop once the persisted failure count allows fallback.
     * After that, processEMVTransaction shows the swipe dialog and returns, and the next
     * PAYMENT_MAGSTRIPE request carries isFallback=true.
     */
    public boolean isFallBack = false;
    public ItfResultProcessNfc callbackNfc;

    /**
     * mData and mKSN are hex strings from the last swipe, sent in PAYMENT_MAGSTRIPE. mPrivateTag
     * holds the encrypted tag blob from the chip (emvEncipherTags). mCardNumber is the masked
     * stripe number or chip tag 5A, and it is the key for the amount-event lookup.
     */
    public String mCardNumber, mData, mKSN, mPrivateTag;
    /**
     * Hex key from the server's eZPK field. It is decoded and given to uiVerifyPINOnline so the
     * stripe PIN block is built under it.
     */
    public String mEZPK;

    // fall back to magstripe after repeated EMV failures
    public boolean isEnableFallBack = false;

    public ItfUpdateViewPR cbUpdateUI;
    /**
     * Kept from an approved PAYMENT_EMV reply. confirmEmvTransaction reads them after the card's
     * second certificate comes back as a TC.
     */
    public JSONObject joRootEmvSale, joApproval;
    /**
     * Only one connect task is kept alive. connectToDevice cancels the previous task before
     * starting the next.
     */
    public TaskPinpadReaderConnect taskPinpadReaderConnect;

    /**
     * mDataEmv is the space-free hex of the tags gathered after the first certificate. emv_script
     * is the raw emvTags string of an approved PAYMENT_EMV reply; it is reset to null before each
     * request and parsed by processEMVOnlineTransaction.
     */
    public String mDataEmv, emv_script;

    /**
     * emvCheckNumFailForFallBack compares a persisted, incremented counter with this value. With 2
     * and a stored count of 0, the first failure stores 1 and refuses fallback, and the second
     * stores 2 and allows it.
     */
    public int numRetryForFallback = 2;

    // key indexes
    public int KEY_IPEK_INDEX = 0;
    /**
     * KEY_IPEK_INDEX goes to dukptGenerateKeyOnline to get the swipe KSN. The other indexes name
     * pinpad key slots chosen by getKeyDataIndex and getKeyPinIndex from the server flag.
     */
    public int KEY_DATA_INDEX = 11;

    public int KEY_DATA_VTB_INDEX = 15;
    public int KEY_DATA_STB_CYBS_INDEX = 17;
    public int KEY_PIN_MP_STB_INDEX = 12;
    public int KEY_PIN_ML_MCC_INDEX = 14;
    public int KEY_PIN_MP_VTB_INDEX = 16;

    /**
     * Handed to PinpadHelper.setIsVietnamese during reader setup, so a change only takes effect on
     * the next setup.
     */
    public boolean isVietnameLanguage = true;

    /**
     * Values stored in the wait arrays. The wait loops treat only the empty string as "reply still
     * pending".
     */
    public final String STATUS_WAIT_INPUT_PIN = "INPUT_PIN";
    public final String STATUS_OK = "OK";
    public final String STATUS_FAIL = "FAIL";

    // results shared between the pinpad thread and the server callbacks
    public final String[] magstripeWait = new String[]{"FAIL"};
    /**
     * Each array holds the value and also serves as the monitor. The pinpad thread blanks element
     * 0 before posting a request and waits while it stays empty, and responseEMV or
     * responseMagstripe store a non-empty result and notify. The initial "FAIL" makes a session
     * that never reached the server count as failed in startTransaction's final check.
     */
    public final String[] emvWait = new String[]{"FAIL"};
    public final String[] contactLessWait = new String[]{"FAIL"};

    /**
     * Only stores state and calls the inherited initialize with the payment callback. Nothing
     * touches the pinpad until initPinpadReader.
     */
    public LibPinpadReaderController(Context context, Intent intentData, ItfUpdateViewPR cbUpdateUI, ItfResultPay callBackResultPay) {
        super(context);
        mPrivateTag = "";
        mDataEmv = "";
        mKSN = "";
        this.intent = intentData;
        this.cbUpdateUI = cbUpdateUI;
        initialize(callBackResultPay);
    }

    /**
     * Same as initPinpadReader(true) without the connection-established listener, so a later
     * reconnect does not restart a transaction on its own.
     */
    public void initPinpadReader() {
        initPinpadReader(false);
    }

    /**
     * Fetches the shared PinpadManager and installs a close listener that restarts the connect
     * flow. When haveHandler is true it also installs a listener that reruns
     * initPinpadStartTransaction after every established connection. It then tries to start right
     * away, and if any step of that attempt throws, control goes to initBluetoothAndPR.
     */
    public void initPinpadReader(boolean haveHandler) {
        Utils.LOGD("LibPinpadReaderController", "-initPinpadReader: haveHandlerConnectOpen=" + haveHandler);
        mPinpadManager = PinpadManager.getInstance(context);
        mPinpadManager.setOnConnectionClosedListener(new PinpadManager.OnConnectionClosedListener() {
            @Override
            public void OnConnectionClosed() {
                // No reconnect when no dialog can be shown or the activity is finishing. context
                // is cast to Activity here, so it must be one.
                if (!UtilsSystem.canShowDialog(context) || ((Activity) context).isFinishing()) {
                    return;
                }

                // In stages 19 and 20 a closed connection is left alone. In any other stage a
                // toast is shown and the Bluetooth and connect flow starts again.
                if (stageProcess != 20 && stageProcess != 19) {
                    showToast(context.getString(R.string.msg_pinpad_connection_is_closed));
                    Utils.LOGD("LibPinpadReaderController", "--ClosedListener---------->>>");
                    initBluetoothAndPR();
                }
            }
        });

        // Without this listener, a connection finished later by TaskPinpadReaderConnect starts no
        // transaction. onPostExecute then only reports the serial for GET_SERIAL_NUMBER and saves
        // the address.
        if (haveHandler) {
            mPinpadManager.setOnConnectionEstablishedListener(new PinpadManager.OnConnectionEstablishedListener() {
                @Override
                public void OnConnectionEstablished() {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            initPinpadStartTransaction();
                        }
                    });
                }
            });
        }

        initPinpadStartTransaction();
    }

    /**
     * Three outcomes. No adapter ends the session with finishWithTypeError(2). A disabled adapter
     * shows STAGE_NO_ENABLE_BLUETOOTH and asks UtilsSystem.enableBluetooth with code 1, then
     * returns without connecting. An enabled adapter goes on to checkAutoConnectReader.
     */
    private void initBluetoothAndPR() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            if (btAdapter.isEnabled()) {
                checkAutoConnectReader();
            } else {
                updateViewByStage(STAGE_NO_ENABLE_BLUETOOTH);
                UtilsSystem.enableBluetooth(context, 1);
            }
        } else {
            showToast(context.getString(R.string.msg_bluetooth_is_not_supported));
            finishWithTypeError(2);
        }
    }

    /**
     * Any exception from getBluetoothName or from the branches below sends control to
     * initBluetoothAndPR. Errors inside the invokeHelper block happen on its own thread and never
     * reach this catch.
     */
    private void initPinpadStartTransaction() {
        Utils.LOGD("LibPinpadReaderController", "--initPinpadStartTransaction: typeController=" + typeController);
        try {
            mPinpadManager.getBluetoothName();
            saveBluetoothAddress();
            if (typeController == TYPE_CONTROLLER_GET_SERIAL_NUMBER) {
                checkHaveCallBackResultConnect(true);
            } else if (typeController == TYPE_CONTROLLER_SWIPE_CARD || typeController == TYPE_CONTROLLER_GET_CARD_DATA) {
                updateViewByStage(STAGE_WAIT_SWIPE_CARD);
                updateSerialNumberReader();

                // Reader setup runs on a worker thread: screen, language and clock, where a clock
                // failure is ignored, then events. A PinpadException during setup calls
                // finishWithTypeError(6) and is rethrown for invokeHelper, and in that case
                // startTransaction is never posted.
                invokeHelper(new MethodInvoker() {
                    @Override
                    public void invoke(Pinpad ped) throws IOException {
                        try {
                            PinpadHelper.initScreen(ped);
                            PinpadHelper.setIsVietnamese(isVietnameLanguage);
                            try {
                                ped.sysSetDate(Calendar.getInstance());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            ped.sysEnableEvents(448);
                        } catch (PinpadException e) {
                            finishWithTypeError(6);
                            throw e;
                        }
                        // startTransaction is posted through runOnUi, so loadAmount and the next
                        // invokeHelper run from there and start a second worker thread for the
                        // card session.
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                startTransaction();
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            initBluetoothAndPR();
        }
    }

    /**
     * Reads the identification on the calling thread and posts only the UI update. An IOException
     * simply skips the callback.
     */
    private void updateSerialNumberReader() {
        if (cbUpdateUI != null) {
            try {
                final DeviceInfo deviceInfo = mPinpadManager.getPinpad().getIdentification();
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        cbUpdateUI.onSuccessConnectDevice(deviceInfo.getDeviceSerialNumber(), "6");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On failure the serial is "" and the pinpad is not queried. If reading the serial throws
     * IOException, the callback is never called at all.
     */
    private void checkHaveCallBackResultConnect(boolean isSuccess) {
        if (null == callBackConnectDevice) return;
        try {
            final String serialNumber = isSuccess ? mPinpadManager.getPinpad().getIdentification().getDeviceSerialNumber() : "";
            callBackConnectDevice.onResultConnectDevice(isSuccess, serialNumber, "6");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the address only when it is non-empty, so checkAutoConnectReader can reconnect to the
     * same reader next time. Any exception is swallowed.
     */
    private void saveBluetoothAddress() {
        try {
            if (!TextUtils.isEmpty(mPinpadManager.getBluetoothAddress())) {
                PrefLibTV.setBluetoothAddress(context,mPinpadManager.getBluetoothAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body that invokeHelper runs on a fresh thread. The declared exceptions are the ones
     * invokeHelper turns into recovery actions.
     */
    public interface MethodInvoker {
        void invoke(Pinpad ped) throws IOException, TransactionException, PinpadNotSupportNfcException;
    }

    /**
     * Called from both the UI thread and the pinpad worker threads in this class.
     */
    private void updateViewByStage(int stage) {
        Utils.LOGD("LibPinpadReaderController", "updateViewByStage: stage=" + stage);
        if (null != cbUpdateUI) {
            cbUpdateUI.showViewByStage(stage);
        }
    }

    /**
     * Splits a space-separated hex string into bytes. It is used for keys, AIDs, the eZPK and tag
     * lists.
     */
    private byte[] decode(String hexString) {
        return HexUtil.hexStringToByteArray(hexString, ' ');
    }

    /**
     * Each call starts a new thread with the pinpad taken before the thread begins. A
     * PinpadException is only printed and the connection kept. Any other IOException or a
     * TransactionException disconnects. PinpadNotSupportNfcException calls destroyPR and then
     * shows the not-supported dialog.
     */
    private void invokeHelper(final MethodInvoker method) {
        final Pinpad ped = mPinpadManager.getPinpad();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    method.invoke(ped);
                } catch (PinpadException e) {
                    e.printStackTrace();
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                } catch (IOException e) {
                    e.printStackTrace();
                    mPinpadManager.disconnect();
                } catch (TransactionException e) {
                    e.printStackTrace();
                    mPinpadManager.disconnect();
                } catch (PinpadNotSupportNfcException e) {
                    e.printStackTrace();
                    destroyPR();
                    showDialogNotSupportNfc();
                }
            }
        });
        thread.start();
    }

    /**
     * Stripe sale on the pinpad thread. It posts magstripeSales("") and blocks for the reply. If
     * the reply asks for a PIN, it captures an online PIN block, resubmits with it and blocks
     * again. Any other first reply ends the method, and startTransaction reads the final status.
     */
    private void processMagneticCardTransaction(Pinpad ped) throws IOException, TransactionException {
        logAction("- Process magnetic card");
        PinpadHelper.showBusy(ped);

        stageProcess = 3;
        // Must be blanked before the request is posted, or the wait below would return at once
        // with the previous result.
        magstripeWait[0] = "";
        runOnUi(new Runnable() {
            @Override
            public void run() {
                updateViewByStage(STAGE_PROCESSING);
                magstripeSales("");
            }
        });
        Utils.LOGE("PinpadDemo", "11--after a.wait:" + magstripeWait[0]);
        waitPinpadResponseMagstripe();
        Utils.LOGE("PinpadDemo", "22--before a.wait (check have input PIN):" + magstripeWait[0]);
        // STATUS_WAIT_INPUT_PIN is written only by a reply that carries eZPK, and mEZPK is set
        // just before it, so the key is ready here.
        if (magstripeWait[0].equals(STATUS_WAIT_INPUT_PIN)) {
            logAction("- wait input pin");
            stageProcess = 7;
            updateViewByStage(STAGE_ENTER_PIN);
            PinpadHelper.enterPin(ped, Utils.zenMoney(amount));
            PinpadHelper.showBusy(ped);

            int keyPinIndex = getKeyPinIndex();
            Utils.LOGD("LibPinpadReaderController", "processMagneticCardTransaction: keyPinIndex=" + keyPinIndex);
            // The PIN block is built under the server's eZPK in the slot from getKeyPinIndex.
            // magstripeSales strips the spaces from its hex and sends it as encryptedPINBlock.
            final byte[] panBlock = ped.uiVerifyPINOnline(3, 4, decode(mEZPK), keyPinIndex, null);
            final String pb = HexUtil.byteArrayToHexString(panBlock);

            magstripeWait[0] = "";
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    updateViewByStage(STAGE_PROCESSING);
                    magstripeSales(pb);
                }
            });
            waitPinpadResponseMagstripe();
        }
    }

    /**
     * Server flag 1 selects KEY_PIN_MP_VTB_INDEX (16). Every other flag, 3 included, selects
     * KEY_PIN_MP_STB_INDEX (12).
     */
    private int getKeyPinIndex() {
        boolean isVTB = PrefLibTV.getFlagServer(context) == 1;
        return isVTB ? KEY_PIN_MP_VTB_INDEX : KEY_PIN_MP_STB_INDEX;
    }

    /**
     * Example: GET_CARD_DATA always gives 13. Otherwise server flag 1 gives 15, flag 3 gives 17,
     * and any other flag gives 11.
     */
    private int getKeyDataIndex() {
        if (typeController == TYPE_CONTROLLER_GET_CARD_DATA) {
            Utils.LOGD("LibPinpadReaderController", "getKeyDataIndex: fix key 13");
            return 13;
        }
        int index;
        int typeServer = PrefLibTV.getFlagServer(context);
        Utils.LOGD("LibPinpadReaderController", "getKeyDataIndex: typeServer=" + typeServer);
        if (typeServer == 1) {
            index = KEY_DATA_VTB_INDEX;
        } else if (typeServer == 3) {
            index = KEY_DATA_STB_CYBS_INDEX;
        } else {
            index = KEY_DATA_INDEX;
        }

        Utils.LOGD("LibPinpadReaderController", "getKeyDataIndex: index=" + index);
        return index;
    }

    /**
     * Decrypts the swipe data, splits it into three tracks at the marker bytes, and parses track
     * 1. When track 1 gives no account number, the number is taken from track 2. The result goes
     * to itfGetCardData, and the outcome is recorded in magstripeWait.
     */
    private void getCardData(byte[] encryptedData) {
        byte[] data = new CardUtils().decryptData(encryptedData, NTUC_KEY);
        StringBuffer[] tracks = {new StringBuffer(), new StringBuffer(), new StringBuffer()};
        int trackIndex = -1;
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xff turns bytes 0x80-0xFF into 128-255, so they can match the
            // 0xF1-0xF3 cases. Bytes before the first marker are dropped. For example, F1 41 42 F2
            // 31 gives track 1 "AB" and track 2 "1".
            int value = data[i] & 0xff;
            // 0xF1..0xF3 mark the start of track 1..3
            switch (value) {
                case 0xF1:
                    trackIndex = 0;
                    break;
                case 0xF2:
                    trackIndex = 1;
                    break;
                case 0xF3:
                    trackIndex = 2;
                    break;
                default:
                    if (trackIndex > -1) {
                        // Casting the byte value to char keeps ASCII track characters unchanged.
                        tracks[trackIndex].append((char) value);
                    }
                    break;
            }
        }
        for (int i = 0; i < tracks.length; i++) {
            Utils.LOGD("LibPinpadReaderController",
                    String.format("  (%d)Track data length: %d \n", i, tracks[i].length()));
        }
        try {
            // A MagstripeParseException here skips the callback and stores STATUS_FAIL.
            MagStripeCard card = new MagStripeCard(tracks[0].toString());
            String cardNumber = card.getAccountNumber();
            Utils.LOGD("LibPinpadReaderController", "card:" + cardNumber);
            Utils.LOGD("LibPinpadReaderController", "name:" + card.getAccountName());
            if (TextUtils.isEmpty(cardNumber)) {
                cardNumber = parseCardNumberNtucLink(tracks[1].toString());
            }
            if (itfGetCardData != null) {
                callbackCardData(cardNumber);
            }
            // No notify is needed here. getCardData runs on the same thread that reads
            // magstripeWait afterwards in startTransaction.
            magstripeWait[0] = STATUS_OK;
        } catch (MagstripeParseException e) {
            magstripeWait[0] = STATUS_FAIL;
            e.printStackTrace();
        }
    }

    /**
     * Full chip flow on the pinpad thread. It resets the kernel, sets the terminal tags, loads the
     * AIDs and loops until an application is accepted. It then reads application data, sets the
     * scheme action codes, amount and risk data, runs the CVM loop, takes the terminal decision
     * and generates the first certificate. A TC or ARQC leads to the online step, and an AAC
     * throws. Errors reach startTransaction as Transaction*Exception.
     */
    private void processEMVTransaction(Pinpad ped) throws IOException, TransactionException, JSONException {
        stageProcess = 11;
        updateViewByStage(STAGE_PROCESSING);
        logAction("- Process EMV card");

        // An unreadable stored config becomes an empty object, so the first getString below throws
        // JSONException. startTransaction turns that into "Invalid EMV tag configuration".
        JSONObject joInitTag;
        try {
            joInitTag = new JSONObject(PrefLibTV.getTagConfig(context));
        } catch (JSONException e) {
            logAction("- ERROR joInitTag--");
            e.printStackTrace();
            joInitTag = new JSONObject();
        }

        PinpadHelper.showBusy(ped);

        logAction("- Init EMV kernel");
        // Deinitialising first means each card starts on a freshly initialised kernel, even if a
        // previous session left it initialised.
        ped.emvDeinitialise();
        ped.emvInit();

        logAction("- Set EMV tags");
        // Terminal-level tags come from the stored config, except 9F1E, which is the reader serial
        // from preferences.
        ped.emvSetDataAsString(0x9F40, joInitTag.getString("tag9F40AdditionalTerminalCapabilities"));
        ped.emvSetDataAsString(0x9F1E, PrefLibTV.getSerialNumber(context));
        ped.emvSetDataAsString(0x9F1A, joInitTag.getString("tag9F1ATerminalCountryCode"));
        ped.emvSetDataAsString(0x9F35, joInitTag.getString("tag9F35TerminalType"));
        throwOnEMVError(ped);
        ped.emvSetDataAsString(0x9F33, joInitTag.getString("tag9F33TerminalCapabilities"));
        throwOnEMVError(ped);

        // The array length has to equal the number of entries. All 27 slots, 0 to 26, are filled
        // below.
        EMVApplication[] apps = new EMVApplication[27];
        // Visa application IDs
        apps[0] = new EMVApplication(decode("A0 00 00 00 03 10 10"), "VISA CR/DB", 1);
        apps[1] = new EMVApplication(decode("A0 00 00 00 03 20 10"), "VISA ELECTRON", 1);
        apps[2] = new EMVApplication(decode("A0 00 00 00 03 20 20"), "V PAY", 1);
        apps[3] = new EMVApplication(decode("A0 00 00 00 03 30 10"), "VISA INTERLINK", 1);
        apps[4] = new EMVApplication(decode("A0 00 00 00 03 40 10"), "VISA", 1);
        apps[5] = new EMVApplication(decode("A0 00 00 00 03 50 10"), "VISA", 1);
        apps[6] = new EMVApplication(decode("A0 00 00 00 03 80 10"), "VISA PLUS", 1);
        // MasterCard application IDs
        apps[7] = new EMVApplication(decode("A0 00 00 00 04 10 10"), "MASTERCARD CR/DB", 1);
        apps[8] = new EMVApplication(decode("A0 00 00 00 04 20 10"), "MASTERCARD", 1);
        apps[9] = new EMVApplication(decode("A0 00 00 00 04 30 10"), "MASTERCARD", 1);
        apps[10] = new EMVApplication(decode("A0 00 00 00 04 40 10"), "MASTERCARD", 1);
        apps[11] = new EMVApplication(decode("A0 00 00 00 04 50 10"), "MASTERCARD", 1);
        apps[12] = new EMVApplication(decode("A0 00 00 00 04 99 99"), "MASTERCARD", 1);
        apps[13] = new EMVApplication(decode("A0 00 00 00 04 30 60"), "MAESTRO", 1);
        apps[14] = new EMVApplication(decode("A0 00 00 00 05 00 01"), "MAESTRO UK", 1);
        // JCB application IDs
        apps[15] = new EMVApplication(decode("A0 00 00 00 65 10 10"), "JCB", 1);
        // MasterCard affiliated application IDs
        apps[16] = new EMVApplication(decode("A0 00 00 00 04 60 00"), "CIRRUS", 1);
        // American Express application IDs
        apps[17] = new EMVApplication(decode("A0 00 00 00 25 01 00"), "AMERICAN EXPRESS", 2);
        apps[18] = new EMVApplication(decode("A0 00 00 00 25 00 00"), "AMERICAN EXPRESS", 2);
        // Other application IDs
        apps[19] = new EMVApplication(decode("A0 00 00 00 10 30 30"), "UNKNOWN", 1);
        apps[20] = new EMVApplication(decode("A0 00 00 00 99 90 90"), "UNKNOWN", 1);

        apps[21] = new EMVApplication(decode("A0 00 00 00 05 00 02"), "UK SOLO", 1);
        apps[22] = new EMVApplication(decode("A0 00 00 01 52 30 10"), "DISCOVER", 1);
        apps[23] = new EMVApplication(decode("A0 00 00 00 29 10 10"), "LINK ATM NETWORK", 1);
        apps[24] = new EMVApplication(decode("A0 00 00 01 21 10 10"), "DANKORT", 1);
        apps[25] = new EMVApplication(decode("A0 00 00 01 41 00 01"), "CoGeBan", 1);
        // Other application IDs
        apps[26] = new EMVApplication(decode("A0 00 00 00 42 10 10"), "CB CARD", 1);

        logAction("- Load application list");
        ped.emvLoadAppList(0, false, apps);
        throwOnEMVError(ped);

        // selectAppl becomes true only in the default branch after initial application processing.
        // Until then the loop goes back to emvGetCommonAppList.
        boolean selectAppl = false;
        String mAID;

        while (true) {
            EMVApplication emvApp = null;
            // The common list is queried again on every pass. Only emvGetLastStatus, read right
            // after, decides the branch.
            EMVCommonApplications common_apps = ped.emvGetCommonAppList();
            int emvStatus = ped.emvGetLastStatus();
            logAction("- Get common application list: emvStatus: " + emvStatus);
            switch (emvStatus) {
                // Several candidates: their labels are shown on the pinpad, and the index the
                // cardholder picks chooses the application.
                case 1: // EMV_LIST_AVAILABLE
                    logAction(" **EMV_LIST_AVAILABLE");
                    updateViewByStage(STAGE_SELECT_APPLICATION);
                    String[] icon_list = new String[common_apps.getApplications().length];
                    for (int i = 0; i < common_apps.getApplications().length; i++) {
                        icon_list[i] = common_apps.getApplications()[i].getLabelString();
                    }
                    int selectedIndex = PinpadHelper.select(ped, icon_list);
                    emvApp = common_apps.getApplications()[selectedIndex];
                    break;
                // No common application: fallback needs isEnableFallBack and a persisted failure
                // count reaching numRetryForFallback. Otherwise the transaction is aborted.
                case 3: // EMV_NO_COMMON_APPLICATION
                    logAction(" **EMV_NO_COMMON_APPLICATION");
                    if (isEnableFallBack && emvCheckNumFailForFallBack()) {
                        isFallBack = true;
                    } else throw new TransactionAbortedException("No common application found");
                    break;
                // One candidate: it is taken directly, and the cardholder only confirms it when
                // the card asks for confirmation. A refusal cancels the transaction.
                case 2: // EMV_APPLICATION_AVAILABLE
                    emvApp = common_apps.getApplications()[0];
                    logAction(" **EMV_APPLICATION_AVAILABLE");
                    if (common_apps.isConfirmationRequired()) {
                        if (!PinpadHelper.confirm(ped, emvApp.getLabelString() + "?")) {
                            throw new TransactionCanceledException("Cancel application confirmation");
                        }
                    }
                    break;
                // Any other status gets the same fallback test, and without fallback
                // throwOnEMVError throws on a non-zero status. A status of 0 lands here too,
                // leaves emvApp null and aborts with "SYSTEM ERROR" below.
                default:
                    logAction(" **error");
                    if (isEnableFallBack && emvCheckNumFailForFallBack()) {
                        isFallBack = true;
                    } else {
                        throwOnEMVError(ped);
                    }
                    break;
            }

            // Fallback ends the chip path without throwing. startTransaction then leaves its card
            // loop normally while the UI shows the swipe-card dialog.
            if (isFallBack) {
                showDialogCaseFallBack();
                return;
            }
            if (emvApp == null) {
                logAction(" emvApp == null");
                throw new TransactionAbortedException("SYSTEM ERROR");
            }

            logAction("  chose Application: " + emvApp.getLabelString());
            // The AID as continuous hex; its prefix picks the scheme config further down.
            mAID = HexUtil.byteArrayToHexString(emvApp.getAID()).trim().replace(" ", "");
            logAction("  AID: " + mAID);
            logAction("- Set EMV tags");
            // Time (9F21, HHmmss) and date (9A, yyMMdd) come from the phone clock at this moment.
            ped.emvSetDataAsString(0x9F21, Utils.convertTimestamp(System.currentTimeMillis(), "HHmmss"));
            throwOnEMVError(ped);
            ped.emvSetDataAsString(0x9A, Utils.convertTimestamp(System.currentTimeMillis(), "yyMMdd"));
            throwOnEMVError(ped);
            // Fixed values, with each set checked right after it.
            ped.emvSetDataAsString(0x9F41, "0001");
            throwOnEMVError(ped);
            ped.emvSetDataAsString(0x9F03, "000000000000");
            throwOnEMVError(ped);

            // Initial application processing for the chosen AID. Any non-zero status makes
            // throwOnEMVError throw before the switch.
            ped.emvInitialAppProcessing(emvApp.getAID());
            throwOnEMVError(ped);
            int emvStatus1 = ped.emvGetLastStatus();
            logAction("- Initial application processing: emvStatus=" + emvStatus1);
            switch (emvStatus1) {
                case 12: // EMV_BLOCKED_APPLICATION
                    logAction(" **EMV_BLOCKED_APPLICATION");
                    throw new TransactionAbortedException("Application is blocked");
                case 56: // EMV_APPLICATION_NOT_FOUND
                    logAction(" **EMV_APPLICATION_NOT_FOUND");
                case 57: // EMV_INVALID_APPLICATION
                    logAction(" **EMV_INVALID_APPLICATION");// Application is not valid
                    break;
                default:
                    logAction(" **selected application");
                    throwOnEMVError(ped);
                    selectAppl = true;
                    break;
            }

            if (selectAppl) {
                break;
            }
        }
        // The values read below are discarded. Each read exists so that its last status can be
        // checked.
        PinpadHelper.showBusy(ped);

        logAction("- Read EMV tags");
        ped.emvGetDataAsString(0x5F2D); // language preference
        throwOnEMVError(ped);
        logAction(" TAG_LANGUAGE_PREFERENCE:emvstatus=" + ped.emvGetLastStatus());

        ped.emvGetDataAsString(0x9F11); // issuer code table index
        throwOnEMVError(ped);
        logAction(" TAG_ISSUER_CODE_INDEX:emvstatus=" + ped.emvGetLastStatus());

        logAction("- emv Read AppData");
        ped.emvReadAppData(new int[]{});
        throwOnEMVError(ped);

        logAction("- TRANSACTION DATA PROCESSING");
        ped.emvGetDataAsString(0x5F25); // effective date
        throwOnEMVError(ped);
        logAction(" TAG_EFFECTIVE_DATE:emvstatus=" + ped.emvGetLastStatus());

        ped.emvGetDataAsString(0x5F24); // expiry date
        throwOnEMVError(ped);
        logAction(" TAG_EXPIRY_DATE:emvstatus=" + ped.emvGetLastStatus());

        // Get the mCardNumber
        mCardNumber = ped.emvGetDataAsString(0x5A);// TAG_PAN
        // The PAN is read before the amount tags are set, so an event amount from
        // checkAmountInEvent is the amount the card works with.
        checkAmountInEvent();
        logAction(" check mAID:" + mAID);
        // The scheme is chosen by AID prefix. For example, A0000000031010 starts with A000000003
        // and uses the Visa config. Any other prefix gets no per-scheme action codes, only a log
        // line.
        JSONObject joTag = null;

        if (mAID.startsWith("A000000003")) { //VISA
            joTag = new JSONObject(PrefLibTV.getTagConfigVisa(context));
            logAction("set VISA app");
        } else if (mAID.startsWith("A000000004")) { //MASTER
            joTag = new JSONObject(PrefLibTV.getTagConfigMaster(context));
            logAction("set Master app");
        } else if (mAID.startsWith("A000000065")) { //JCB
            joTag = new JSONObject(PrefLibTV.getTagConfigJCB(context));
            logAction("set JCB app");
        }
        if (joTag != null) {
            ped.emvSetDataAsString(0x9F09, joTag.getString("tag9F09AppVersionNumber"));
            logAction(" set app version number:" + ped.emvGetLastStatus());
            throwOnEMVError(ped);
            ped.emvSetDataAsString(0xDF05, joTag.getString("tagDF05TermActionOnline"));
            logAction(" set action online:" + ped.emvGetLastStatus());
            throwOnEMVError(ped);
            ped.emvSetDataAsString(0xDF04, joTag.getString("tagDF04TermActionDenial"));
            logAction(" set action denial:" + ped.emvGetLastStatus());
            throwOnEMVError(ped);
            ped.emvSetDataAsString(0xDF03, joTag.getString("tagDF03TermActionDefault"));
            logAction(" set action default:" + ped.emvGetLastStatus());
            throwOnEMVError(ped);
        } else {
            logAction("error not Issuer");
        }

        ped.emvGetDataAsString(0x9F09);
        throwOnEMVError(ped);

        ped.emvSetDataAsString(0xDF15, "9F3704");
        throwOnEMVError(ped);
        ped.emvSetDataAsString(0xDF18, "9F3704");
        throwOnEMVError(ped);
        ped.emvSetDataAsString(0x9C, joInitTag.getString("tag9CTransactionType"));
        throwOnEMVError(ped);

        // 9F02 needs 12 decimal digits. For example, amount "150000" gets 6 zeros in front and
        // becomes "000000150000". An amount longer than 12 digits is left as it is.
        String amountStr = amount;
        StringBuilder VN_amount = new StringBuilder();
        VN_amount.append(amountStr);
        for (int i = 0; i < 12 - amountStr.length(); i++) {
            VN_amount.insert(0, "0");
        }

        ped.emvSetDataAsString(0x9F02, VN_amount.toString());
        throwOnEMVError(ped);

        // Tag 81 holds the same amount in 8 hex digits. For example, 150000 is 0x249F0, which is
        // padded to "000249F0". amount must parse as a decimal long.
        String amount_HEX = Long.toHexString(Long.parseLong(amount));
        StringBuilder VNHex_amount = new StringBuilder();
        VNHex_amount.append(amount_HEX);
        for (int i = 0; i < 8 - amount_HEX.length(); i++) {
            VNHex_amount.insert(0, "0");
        }
        // Set amount (binary)
        ped.emvSetDataAsString(0x81, VNHex_amount.toString().toUpperCase());
        throwOnEMVError(ped);
        ped.emvSetDataAsString(0x5F2A, joInitTag.getString("tag5F2ATransactionCurrCode"));
        throwOnEMVError(ped);

        logAction("- Authentication");
        // Only the status of processing restrictions is checked after these two calls.
        ped.emvAuthentication(false);
        ped.emvProcessRestrictions();
        throwOnEMVError(ped);
        // Set risk management data
        ped.emvSetDataAsString(0xDF02, joInitTag.getString("tagDF02RiskAmount"));
        throwOnEMVError(ped);

        ped.emvSetDataAsString(0xDF19, joInitTag.getString("tagDF19FloorLimitCurrency"));
        throwOnEMVError(ped);

        ped.emvSetDataAsString(0x9F1B, joInitTag.getString("tag9F1BTerminalFloorLimit"));
        throwOnEMVError(ped);

        ped.emvSetDataAsString(0xDF07, "00000000");
        throwOnEMVError(ped);
        ped.emvSetDataAsString(0xDF08, "20");
        throwOnEMVError(ped);
        ped.emvSetDataAsString(0xDF09, "80");
        throwOnEMVError(ped);

        // Terminal risk management
        ped.emvTerminalRisk(false);
        logAction("- Terminal risk: emvstatus=" + ped.emvGetLastStatus());
        throwOnEMVError(ped);

        ped.emvGetDataAsString(0x95); // TVR
        throwOnEMVError(ped);

        // Request CVM processing
        int emvStatus2;
        boolean done = false;

        // Each pass asks the kernel for the next cardholder verification method and answers with a
        // result code: 1 success, 2 error, 4 bypass, -1 unknown. A status with no case sends -1
        // back and loops again. Status 7 ends the loop without answering.
        while (!done) {
            ped.emvGetAuthenticationMethod();
            emvStatus2 = ped.emvGetLastStatus();
            logAction("- Get authentication method emvStatus=" + emvStatus2);
            int authenticationResult = -1; // Unknown result
            switch (emvStatus2) {
                case 10: // EMV_ONLINE_PIN
                    logAction(" **EMV_ONLINE_PIN");
                    // For online PIN the result is marked 1 as soon as PIN entry returns.
                    PinpadHelper.enterPin(ped, Utils.zenMoney(amount));
                    PinpadHelper.showBusy(ped);
                    authenticationResult = 1; // success
                    break;
                case 11: // EMV_OFFLINE_PIN_CIPHERED
                case 9: // EMV_OFFLINE_PIN_PLAIN
                    logAction(" **EMV_OFFLINE_PIN_CIPHERED or EMV_OFFLINE_PIN_PLAIN");
                    try {
                        PinpadHelper.enterPin(ped, Utils.zenMoney(amount));
                        PinpadHelper.showBusy(ped);
                    } catch (PinpadException e) {
                        e.printStackTrace();
                        int errStatus = e.getErrorCode();
                        logAction("error enter pin emv_offline err=" + errStatus);
                        // 8: PIN entry bypassed -> cancel, otherwise error
                        if (errStatus == 8) authenticationResult = 4;
                        else authenticationResult = 2;
                    }
                    logAction(" after enter pin: authResult=" + authenticationResult);
                    // -1 means PIN entry did not throw, so the offline verification decides the
                    // result: kernel status 0 gives 1, anything else gives 2.
                    if (authenticationResult == -1) {
                        ped.emvVerifyPinOffline();
                        int emvStatus_CVM = ped.emvGetLastStatus();
                        logAction("verifyPinOffline emvStatus=" + emvStatus_CVM);
                        if (emvStatus_CVM != 0) {
                            authenticationResult = 2; // error
                        } else {
                            authenticationResult = 1; // success
                        }
                    }
                    break;
                case 7: // EMV_AUTH_COMPLETED
                    logAction(" **EMV_AUTH_COMPLETED");
                    done = true;
                    break;
            }

            if (!done) {
                logAction(" set authResult:" + authenticationResult);
                ped.emvSetAuthenticationResult(authenticationResult);
            }
        }

        ped.emvGetDataAsString(0x9F34); // CVM results
        logAction(" TAG_CH_VERIF_METHOD_RESULT: emvstatus=" + ped.emvGetLastStatus());

        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x95); // TVR
        logAction(" TAG_TVR: emvstatus=" + ped.emvGetLastStatus());

        throwOnEMVError(ped);
        ped.emvMakeTransactionDecision();
        int emvStatus3 = ped.emvGetLastStatus();
        logAction("- Make transaction decision emvStatus=" + emvStatus3);

        // Requested cryptogram: 0 AAC, 1 TC, 2 ARQC. A default status that does not throw, such as
        // 0, leaves the request at AAC.
        int acRequested = 0; // AAC

        switch (emvStatus3) {
            case 13: // EMV_TRANSACTION_ONLINE
                logAction(" **EMV_TRANSACTION_ONLINE"); // Request ARQC certificate
                acRequested = 2;
                break;
            case 14: // EMV_TRANSACTION_APPROVED
                logAction(" **EMV_TRANSACTION_APPROVED"); // Request TC certificate
                ped.emvSetDataAsString(0x8A, "Y1");
                throwOnEMVError(ped);
                acRequested = 1;
                break;
            case 15: // EMV_TRANSACTION_DENIED
                logAction(" **EMV_TRANSACTION_DENIED"); // Request AAC certificate
                ped.emvSetDataAsString(0x8A, "Z1");
                throwOnEMVError(ped);
                break;
            default:
                logAction(" **error");
                throwOnEMVError(ped);
        }

        ped.emvGenerateCertificate(acRequested, 1); // CDOL 1
        logAction("emv Generate Certificate: emvStatus=" + ped.emvGetLastStatus());
        throwOnEMVError(ped);

        String tag9F27 = ped.emvGetDataAsString(0x9F27);
        throwOnEMVError(ped);
        // The two top bits of the CID give the cryptogram type. For example, "80" is 128, and 128
        // >> 6 = 2, which is ARQC; "40" gives 1 (TC) and "00" gives 0 (AAC).
        int cid0 = Integer.parseInt(tag9F27, 16);

        ped.emvGetDataAsString(0x9F36);
        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x9F26);
        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x9F10);
        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x95);
        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x9B);
        throwOnEMVError(ped);

        byte[] tags = ped.emvGetTags(HexUtil.hexStringToByteArray(
                "9F269F279F1E9F219F1A9F1C9F129A9F0F9F0E9F119C9B9F10955F2A9F0D9F095F249F419F025F289F039F495F209F349F359F339F369F37829F089F53"));
        // The blob of listed tags becomes mDataEmv, with spaces removed, and is sent as emvTags.
        // readTagAsFullHexString adds the encrypted blob that is sent as emvEncipherTags.
        String tagDataStr = HexUtil.byteArrayToHexString(tags);
        String track2Str = readTagAsFullHexString(ped, 0x5A);
        mPrivateTag = track2Str;
        mDataEmv = tagDataStr.replace(" ", "");

        // The card's answer is checked against the request. A TC needs acRequested >= 1, and an
        // ARQC needs acRequested == 2. For example, decision 14 requests a TC; an ARQC answer then
        // fails the "< 2" test and is denied.
        switch (cid0 >> 6) {
            case 0: // AAC
                logAction(" **Transaction is denied by kernel");
                throw new TransactionDeniedException("Transaction is denied by kernel");
            case 1: // TC
                if (acRequested < 1) {
                    logAction(" **Transaction is denied (AC requested < TC)");
                    throw new TransactionDeniedException("Transaction is denied (AC requested < TC)");
                }

                processEMVOnlineTransaction(ped);
                break;
            case 2: // ARQC
                if (acRequested < 2) {
                    logAction(" **Transaction is denied (AC requested < ARQC)");
                    throw new TransactionDeniedException("Transaction is denied (AC requested < ARQC)");
                }

                processEMVOnlineTransaction(ped);
                break;
            default:
                logAction(" **Invalid certificate data");
                throw new TransactionAbortedException("Invalid certificate data");
        }
    }

    /**
     * The counter is persisted, so failures add up across sessions until a successful fallback
     * swipe sets it back to 0. The value is incremented before the comparison.
     */
    private boolean emvCheckNumFailForFallBack() {
        int count = PrefLibTV.getCountFallBackk(context);
        logAction("- emvCheckNumFailForFallBack num=" + count);
        PrefLibTV.setCountFallBack(context,++count);
        return (count >= numRetryForFallback);
    }

    /**
     * Posted through runOnUi because it is reached from the pinpad thread.
     */
    private void showDialogCaseFallBack() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (null != cbUpdateUI) {
                    cbUpdateUI.showDialogFallback(getString(R.string.FALLBACK_NOTI_SWIPE_CARD));
                }
            }
        });
    }

    /**
     * Called from the chip flow after the PAN is read, and from the first stripe request. For
     * example, with amount "100000" a host answer of "90000" replaces it, while "" or "9.5" leaves
     * it unchanged. trxType must be non-null.
     */
    private void checkAmountInEvent() {
        logAction("checkAmountInEvent originAmount=" + amount);
        String amountEvent = null;
        if (itfEventEmv != null && !trxType.equals("2")) {
            amountEvent = itfEventEmv.getAmountEventByCardNumber(mCardNumber, amount);
        }

        if (!TextUtils.isEmpty(amountEvent) && TextUtils.isDigitsOnly(amountEvent)) {
            amount = amountEvent;
            logAction("amountEvent=" + amount);
        }
    }

    /**
     * Sends PAYMENT_EMV and blocks for the reply. On approval it applies the issuer data from the
     * server (tag 91, then script 71), generates the second certificate and runs script 72. It
     * then checks the status and the CID: a TC is confirmed with the server, and anything else is
     * denied.
     */
    private void processEMVOnlineTransaction(final Pinpad ped) throws TransactionAbortedException, TransactionDeniedException, IOException {
        logAction("___Process EMV Online Transaction___");

        // Both are reset before posting, so a previous reply's status or script is never reused.
        emvWait[0] = "";
        emv_script = null;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                emvSales(1, "", "");
            }
        });

        // Waits on the monitor until responseEMV writes a non-empty status. An interrupt ends the
        // wait early.
        synchronized (emvWait) {
            try { while (emvWait[0].equals("")) emvWait.wait(); } catch (Exception ex) { ex.printStackTrace(); }
        }

        // A non-OK reply has already been reported by the response handler. The card then gets no
        // second certificate, and the method returns normally.
        if (!emvWait[0].equals(STATUS_OK)) return;

        stageProcess = 15;
        String transactionScript = "";
        String tag_KEY_RAW_ARRAY_72 = "";
        logAction("- check emv_script");
        try {
            if (emv_script != null && !emv_script.equals("")) {
                logAction("- start parse emv script");
                // The script is read as a brace-wrapped list of key=value pairs split on ','. For
                // example, "{91=0A1B, KEY_RAW_ARRAY_71=[7100]}" gives tag_91 "0A1B" and script 71
                // "7100". The outer character on each side is stripped from the whole string and
                // from the 71 and 72 values.
                emv_script = emv_script.substring(1, emv_script.length() - 1);
                String emvKeyValue[] = emv_script.split(",");
                String tag_KEY_RAW_ARRAY_71 = "";
                String tag_91 = "";
                String value;
                for (String keyValue : emvKeyValue) {
                    try {
                        String key = keyValue.split("=")[0].trim();
                        value = keyValue.split("=")[1];
                        if (key.equals("KEY_RAW_ARRAY_71")) {
                            logAction("->71:");
                            tag_KEY_RAW_ARRAY_71 = value.substring(1, value.length() - 1);
                        } else if (key.equals("KEY_RAW_ARRAY_72")) {
                            logAction("->72:");
                            tag_KEY_RAW_ARRAY_72 = value.substring(1, value.length() - 1);
                        } else if (key.equals("91")) {
                            logAction("->91:");
                            tag_91 = value;
                            Utils.LOGD("LibPinpadReaderController", "tag91:" + tag_91);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The order is tag 91 with issuer authentication, then script 71, then the final
                // certificate, then script 72. This matches the EMV template kinds, with 71 before
                // and 72 after the final cryptogram.
                if (!tag_91.equals("")) {
                    logAction("->run script 91:");
                    ped.emvSetDataAsString(0x91, tag_91);
                    throwOnEMVError(ped);
                    ped.emvAuthenticateIssuer();
                    throwOnEMVError(ped);
                }
                if (!tag_KEY_RAW_ARRAY_71.equals("")) {
                    logAction("->set data script 71:");
                    ped.emvSetDataAsBinary(0xDF24, HexUtil.hexStringToByteArray(tag_KEY_RAW_ARRAY_71));
                    throwOnEMVError(ped);
                    logAction("->run script 71:");
                    ped.emvScriptProcessing(0x71);
                    throwOnEMVError(ped);
                }
            }
        } catch (Exception ex) {
            // Any failure while applying the issuer data, including throwOnEMVError's exception,
            // fails the sale with "Run script fail" and returns without a second certificate.
            logAction(">>Error parse tag emv_script: " + ex.getMessage());
            ex.printStackTrace();
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    voidFailedWithMessage(false, "Run script fail", 4);
                }
            });
            return;
        }

        ped.emvSetDataAsBinary(0x8A, new byte[]{0x30, 0x30});
        throwOnEMVError(ped);

        logAction("- emv check emvStatus:14"); // EMV_TRANSACTION_APPROVED
        logAction(" **EMV_TRANSACTION_APPROVED: Generate TC certificate (CDOL 2)");
        // Second GENERATE AC, requesting a TC with CDOL 2, after the issuer data above has been
        // applied.
        ped.emvGenerateCertificate(1, 2); // TC, CDOL 2
        throwOnEMVError(ped);

        if (!tag_KEY_RAW_ARRAY_72.equals("")) {
            logAction("->set data script 72:");
            ped.emvSetDataAsBinary(0xDF24, HexUtil.hexStringToByteArray(tag_KEY_RAW_ARRAY_72));
            throwOnEMVError(ped);
            logAction("->run script 72:");
            ped.emvScriptProcessing(0x72);
            throwOnEMVError(ped);
        }

        // Status 16 is thrown as denied, and 55 or 67 as aborted, each with the readable status
        // text. Any other non-zero status goes through throwOnEMVError.
        logAction("- emv check (pinpad get)emvStatus:" + ped.emvGetLastStatus());
        int emvStatus5 = ped.emvGetLastStatus();
        if (emvStatus5 != 0) {
            if (emvStatus5 == 16) {
                throw new TransactionDeniedException(ReaderUtils.emvStatusToString(ped.emvGetLastStatus()));
            }
            if (emvStatus5 == 55 || emvStatus5 == 67) {
                throw new TransactionAbortedException(ReaderUtils.emvStatusToString(ped.emvGetLastStatus()));
            }
            throwOnEMVError(ped);
        }

        // Analyze CID (Cryptogram Information Data) byte
        String tag9F27 = ped.emvGetDataAsString(0x9F27);
        throwOnEMVError(ped);
        // A fresh CID from the second certificate. mDataEmv is not rebuilt here, so the confirm
        // request carries the tags from the first certificate.
        int cid = Integer.parseInt(tag9F27, 16);
        ped.emvGetDataAsString(0x9F36);
        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x9F26);
        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x9F10);
        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x95);
        throwOnEMVError(ped);
        ped.emvGetDataAsString(0x9B);
        throwOnEMVError(ped);

        logAction("- Check cryptogram information data after certificate generation.");
        // Only a TC (top bits 01) is confirmed with the server. Anything else is recorded as
        // "Transaction is denied", which fails the sale and throws TransactionDeniedException.
        if (cid >> 6 == 1) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    confirmEmvTransaction(mDataEmv, joRootEmvSale, joApproval);
                }
            });
        } else {
            transactionScript = "Transaction is denied";
            logAction(transactionScript);
        }

        if (!transactionScript.equals("")) {
            final String errorMsgString = transactionScript;
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    voidFailedWithMessage(false, errorMsgString, 4);
                }
            });

            if (transactionScript.equals("Transaction is denied (AC requested < TC)")) {
                throw new TransactionDeniedException("Transaction is denied (AC requested < TC)");
            }

            if (transactionScript.equals("Transaction is denied")) {
                throw new TransactionDeniedException("Transaction is denied");
            }
        }
    }

    /**
     * Reads the fixed tag list in tagStr as 3DES-CBC-encrypted data; the tag argument is not used.
     * Encrypt mode "1" uses the key slot from getKeyDataIndex, and any other mode passes slot 255.
     * A null result aborts the transaction.
     */
    private String readTagAsFullHexString(Pinpad ped, int tag) throws TransactionAbortedException, IOException {
        byte[] data;
        int opMode = -1430532899;
        String tagStr = "4f 57 5f 34 5A";
        if (PrefLibTV.getReaderEncryptMode(context).equals("1")) {
            data = ped.emvGetTags3DESCBC(getKeyDataIndex(), opMode, decode(tagStr));
            if (data == null) {
                throw new TransactionAbortedException("Failed to decrypt data");
            }
            return HexUtil.byteArrayToHexString(data).trim().replace(" ", "");
        }

        data = ped.emvGetTags3DESCBC(255, opMode, decode(tagStr));
        if (data == null) {
            throw new TransactionAbortedException("Failed to decrypt data");
        }
        return HexUtil.byteArrayToHexString(data).trim().replace(" ", "");
    }

    /**
     * The kernel's last status reflects only the most recent call, which is why it is checked
     * right after each step that matters.
     */
    private void throwOnEMVError(Pinpad ped) throws TransactionAbortedException {
        int statusCode = ped.emvGetLastStatus();
        if (statusCode != 0) {
            throw new TransactionAbortedException("EMV Error '" + ReaderUtils.emvStatusToString(statusCode) + "'");
        }
    }

    /**
     * Runs the card session on a worker thread and prompts again until a card is handled. Chip
     * cards are power-cycled, ATR-validated and passed to the EMV flow; stripe cards give a KSN
     * and encrypted tracks; contactless cards give their UID. Afterwards the pinpad shows success
     * or canceled. Exceptions set the pinpad screen and an error code, then are rethrown to
     * invokeHelper.
     */
    private void startTransaction() {
        stageProcess = 1;
        loadAmount();
        invokeHelper(new MethodInvoker() {
            @Override
            public void invoke(Pinpad ped) throws IOException, TransactionException, PinpadNotSupportNfcException {
                try {
                    boolean default_processed = false;
                    do {
                        // Cleared on every attempt, so a number from an earlier card cannot reach
                        // the amount-event lookup.
                        mCardNumber = null;
                        int cardType = PinpadHelper.presentCardByType(ped, typePresentCard);
                        logAction("cardType=" + cardType);

                        // Chip card
                        if (cardType == 2) {
                            byte[] atr = null;
                            // Slot 0 is powered off before it is powered on. A failed power-on
                            // leaves atr null and goes back to the card prompt.
                            ped.scCardPowerOff(0);
                            try {
                                atr = ped.scCardPowerOn(0);
                            } catch (PinpadException e) {
                                e.printStackTrace();
                            }

                            logAction("check card power on sc_slot_main");
                            // In this do-while, continue jumps to the loop test. default_processed
                            // is still false there, so the card prompt is shown again.
                            if (atr == null) {
                                continue;
                            }
                            ped.emvATRValidation(false, atr);
                            int emvStatus = ped.emvGetLastStatus();
                            if (emvStatus != 0) { //check ATR validation and result not success
                                logAction("check ATRValidation and result not success: emvStatus=" + emvStatus);
                                continue;
                            }
                            try {
                                processEMVTransaction(ped);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                throw new TransactionAbortedException("Invalid EMV tag configuration");
                            }
                        } else if (cardType == 1) { //Magnetic strip
                            byte[] pan = null;
                            byte[] ksn;
                            try {
                                // Get KSN
                                ksn = ped.dukptGenerateKeyOnline(KEY_IPEK_INDEX);

                                int opMode3 = -1430532899;
                                // Encrypt mode "1" encrypts the track data under the
                                // server-specific data key slot. Any other mode passes slot 255.
                                if (PrefLibTV.getReaderEncryptMode(context).equals("1")) { //get track
                                    pan = ped.msGetCardData3DESCBC(getKeyDataIndex(), opMode3);
                                } else {
                                    pan = ped.msGetCardData3DESCBC(255, opMode3);
                                }

                                try {
                                    // Get masked card number
                                    byte[] maskedPan = ped.msGetMaskedCardData(6, 4, 6);
                                    // If the masked number cannot be read, mCardNumber stays null
                                    // and the sale still goes on.
                                    mCardNumber = new String(maskedPan);
                                } catch (PinpadException e) {
                                    mCardNumber = null;
                                }

                            } catch (PinpadException e) {
                                // 8: card removed, wait for the next card
                                if (e.getErrorCode() != 8) {
                                    throw e;
                                }
                                continue;
                            }

                            // The first byte of the returned block is dropped. For example, a
                            // 33-byte result leaves 32 bytes, whose hex becomes mData.
                            byte[] pan1 = new byte[pan.length - 1];
                            System.arraycopy(pan, 1, pan1, 0, pan1.length);
                            mData = HexUtil.byteArrayToHexString(pan1);
                            mKSN = HexUtil.byteArrayToHexString(ksn);

                            // GET_CARD_DATA decodes the tracks on the device with no server call.
                            // Otherwise the stripe sale runs.
                            if (typeController == TYPE_CONTROLLER_GET_CARD_DATA) {
                                getCardData(pan1);
                            } else {
                                processMagneticCardTransaction(ped);
                            }

                        } else if (cardType == 3) { //Contactless card
                            // A null card prompts again. OK is stored whether or not the UID is
                            // read, and it is written directly because this same thread reads it
                            // below.
                            ContactlessCard contactlessCard = PinpadHelper.getContactlessCard();
                            if (contactlessCard == null) continue;
                            if (typeProcessNfc == NFC_READ_CARD) {
                                processContactlessCard(contactlessCard);
                            }
                            contactLessWait[0] = "OK";
                        } else {
                            continue;
                        }

                        default_processed = true;
                    } while (!default_processed);

                    if (magstripeWait[0].equals(STATUS_WAIT_INPUT_PIN)) waitPinpadResponseMagstripe();
                    Utils.LOGE("PinpadDemo", "-333-bb--end process:" + magstripeWait[0]);
                    // The session counts as successful if any of the three paths left OK. In both
                    // cases the pinpad first asks for the card to be removed.
                    if (magstripeWait[0].equals(STATUS_OK) || emvWait[0].equals(STATUS_OK) || contactLessWait[0].equals(STATUS_OK)) {
                        PinpadHelper.removeCard(ped);
                        PinpadHelper.showSuccessful(ped);
                    } else {
                        PinpadHelper.removeCard(ped);
                        PinpadHelper.showCanceled(ped);
                    }

                } catch (final TransactionAbortedException ex) {
                    // Error codes passed on: abort 3, cancel 4, deny 5, PinpadException 26 gives
                    // 7, any other PinpadException gives 6. Each exception is rethrown so that
                    // invokeHelper's handling runs as well.
                    PinpadHelper.showAborted(ped);
                    finishWithTypeError(3);
                    throw ex;

                } catch (final TransactionCanceledException ex) {
                    PinpadHelper.showCanceled(ped);
                    finishWithTypeError(4);
                    throw ex;

                } catch (final TransactionDeniedException ex) {
                    PinpadHelper.showDenied(ped);
                    finishWithTypeError(5);
                    throw ex;

                } catch (PinpadException e) {
                    PinpadHelper.showAborted(ped);
                    logAction("PinpadException: errorCode=" + e.getErrorCode());
                    if (e.getErrorCode() == 26) {
                        finishWithTypeError(7);
                    } else {
                        finishWithTypeError(6);
                    }
                    throw e;

                } catch (PinpadNotSupportNfcException e) {
                    throw e;
                }
            }
        });
    }

    /**
     * Every card class gives its uid field as hex. Spaces are removed and the result is padded to
     * 16 characters before it is posted to the context's callback.
     */
    private void processContactlessCard(ContactlessCard contactlessCard) {
        final StringBuilder uid = new StringBuilder();

        if (contactlessCard instanceof ISO14443Card) {
            ISO14443Card card = (ISO14443Card)contactlessCard;
            uid.append(HexUtil.byteArrayToHexString(card.uid));
        } else if (contactlessCard instanceof ISO15693Card) {
            ISO15693Card card = (ISO15693Card)contactlessCard;
            uid.append(HexUtil.byteArrayToHexString(card.uid));
        } else if (contactlessCard instanceof FeliCaCard) {
            FeliCaCard card = (FeliCaCard)contactlessCard;
            uid.append(HexUtil.byteArrayToHexString(card.uid));
        } else if (contactlessCard instanceof STSRICard) {
            STSRICard card = (STSRICard)contactlessCard;
            uid.append(HexUtil.byteArrayToHexString(card.uid));
        } else {
            uid.append(HexUtil.byteArrayToHexString(contactlessCard.uid));
        }
        try {
            // The context must implement ItfResultProcessNfc. Otherwise a ClassCastException with
            // an explanatory message is thrown on the pinpad thread.
            callbackNfc = (ItfResultProcessNfc) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException("must implement ItfResultProcessNfc for get result");
        }
        //remove space in data nfc read
        String pattern = " ";
        Pattern pat = Pattern.compile(pattern);
        Matcher mat = pat.matcher(uid);
        String output = mat.replaceAll("");
        uid.replace(0, uid.length(), output);
        // Padding only lengthens the value. For example, "04A21B9C" becomes "04A21B9C00000000",
        // and a 20-character UID is kept whole.
        int len = uid.length();
        for (int i = len; i < 16; i++) {
            uid.append("0");
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                callbackNfc.onResultProcessNfc(uid.toString());
            }
        });
    }

    /**
     * Opens DeviceActivity for a result with request code 2, passing the title and, if stored, the
     * last address. The result arrives in the activity's onActivityResult.
     */
    public void waitConnectPR() {
        updateViewByStage(STAGE_CONNECTING_DEVICE);
        Intent intentDevice = new Intent(context, DeviceActivity.class);
        intentDevice.putExtra("mp.it.V_TITLE", titleDialogConnectReader);
        String bluetoothAddress = PrefLibTV.getBluetoothAddress(context);
        if (!TextUtils.isEmpty(bluetoothAddress)) {
            intentDevice.putExtra("btAddress", bluetoothAddress);
        }
        // REORDER_TO_FRONT brings an existing DeviceActivity forward instead of stacking a new
        // one.
        intentDevice.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ((Activity) context).startActivityForResult(intentDevice, 2);
    }

    /**
     * With no saved address it goes straight to the device picker. Otherwise it starts connect
     * attempt 1 to that address.
     */
    public void checkAutoConnectReader() {
        // Connect to last connected device
        updateViewByStage(STAGE_NO_CONNECT_DEVICE);
        String bluetoothAddress = PrefLibTV.getBluetoothAddress(context);
        Utils.LOGD("LibPinpadReaderController", "----checkAutoConnectReader: bluetoothAddress=" + bluetoothAddress);
        if (TextUtils.isEmpty(bluetoothAddress)) {
            waitConnectPR();
        } else {
            connectToDevice(1, bluetoothAddress);
        }
    }

    /**
     * numRunConnect is the 1-based attempt number that onPostExecute compares with
     * numberMaxRetryConnectPR.
     */
    private void connectToDevice(int numRunConnect, String bluetoothAddress) {
        Utils.LOGD("LibPinpadReaderController", "--connectToDevice: numRunConnect=" + numRunConnect + " btAddress=" + bluetoothAddress);
        updateViewByStage(STAGE_SHOW_PROGRESS);
        updateViewByStage(STAGE_CONNECTING_DEVICE);

        // cancel(true) may interrupt the previous attempt's background thread before it is
        // replaced.
        if (taskPinpadReaderConnect != null) {
            taskPinpadReaderConnect.cancel(true);
            taskPinpadReaderConnect = null;
        }

        taskPinpadReaderConnect = new TaskPinpadReaderConnect(bluetoothAddress, numRunConnect);
        taskPinpadReaderConnect.execute();
    }

    private void showDialogNotSupportNfc() {
        if (cbUpdateUI != null) {
            cbUpdateUI.showDialogReaderNotSupportNfc();
        }
    }

    /**
     * Posted through runOnUi because it is also called from doInBackground and from the
     * connection-closed listener.
     */
    private void showToast(final String content) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Call this after any setTypeController call, because a later setTypeController would override
     * the GET_CARD_DATA mode set here.
     */
    public void setItfGetCardData(ItfGetCardData itfGetCardData) {
        this.typeController = TYPE_CONTROLLER_GET_CARD_DATA;
        this.itfGetCardData = itfGetCardData;
    }

    private void callbackCardData(final String cardNumber) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                itfGetCardData.handlerCardData(cardNumber);
            }
        });
    }

    public void setCallBackConnectDevice(ResultConnectDevice callBackResultConnect) {
        this.callBackConnectDevice = callBackResultConnect;
    }

    public void setTitleDialogConnectReader(String title) {
        this.titleDialogConnectReader = title;
    }

    public void setNumberMaxRetryConnectPR(int numberMaxRetryConnectPR) {
        this.numberMaxRetryConnectPR = numberMaxRetryConnectPR;
    }

    public void setItfEventEmv(ItfCheckEventEmvCard itfEventEmv) {
        this.itfEventEmv = itfEventEmv;
    }

    /**
     * Shows the canceled screen only when a pinpad is present. Pinpad errors are ignored.
     */
    public void showCancelPinpad() {
        try {
            if (mPinpadManager != null && mPinpadManager.getPinpad() != null) {
                PinpadHelper.showCanceled(mPinpadManager.getPinpad());
            }
        } catch (PinpadException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the text before the first '=' and strips leading non-digits. For example,
     * ";6012345678901234=991" gives "6012345678901234". An empty string, a missing '=' or '=' at
     * index 0 gives "".
     */
    public String parseCardNumberNtucLink(String mTrack2) {
        String mcard = "";
        if (!TextUtils.isEmpty(mTrack2) && mTrack2.indexOf("=") > 0) {
            mcard = mTrack2.substring(0, mTrack2.indexOf("="));
            Utils.LOGD("LibPinpadReaderController", "parseCardNumberVpoint: mcard=" + mcard);
            // Drops sentinel characters such as ';' until a digit leads.
            while (!Character.isDigit(mcard.charAt(0)))
                mcard = mcard.substring(1);
        }
        return mcard;
    }

    public void setTypeController(int typeController) {
        this.typeController = typeController;
    }

    public void setTypePresentCard(int typePresentCard) {
        this.typePresentCard = typePresentCard;
    }

    public void setTypeProcessNfc(int typeProcessNfc) {
        this.typeProcessNfc = typeProcessNfc;
    }

    /**
     * Both listeners are removed before disconnecting, so a close event from this disconnect
     * cannot start the reconnect flow.
     */
    public void destroyPR() {
        if (mPinpadManager != null) {
            mPinpadManager.setOnConnectionClosedListener(null);
            mPinpadManager.setOnConnectionEstablishedListener(null);
            mPinpadManager.disconnect();
        }
    }

    public void setVietnameLanguage(boolean vietnameLanguage) {
        isVietnameLanguage = vietnameLanguage;
    }

    /**
     * One connect attempt. doInBackground opens the Bluetooth connection and shows a toast on
     * failure. onPostExecute either finishes a successful connect or schedules the next attempt,
     * up to the retry limit.
     */
    public class TaskPinpadReaderConnect extends AsyncTask<Void, Void, Boolean> {

        public String btAddress;
        public int numRunConnect;

        public TaskPinpadReaderConnect(String address, int numRun) {
            btAddress = address;
            numRunConnect = numRun;
        }

        /**
         * Runs off the UI thread. An IOException is turned into false, so onPostExecute decides
         * about retrying.
         */
        @Override
        public Boolean doInBackground(Void... params) {
            boolean resultConn;
            Utils.LOGD("LibPinpadReaderController", "do bg TaskAudioReaderConnect");
            try {
                mPinpadManager.connect(btAddress);
                resultConn = true;
            } catch (IOException ex) {
                ex.printStackTrace();
                showToast(getFormattedString(R.string.msg_failed_to_connect_to_pinpad, ex.getMessage()));
                resultConn = false;
            }
            return resultConn;
        }

        /**
         * Success hides the progress, reports the serial for GET_SERIAL_NUMBER and saves the
         * address. No transaction starts here unless the connection-established listener was
         * installed.
         */
        @Override
        public void onPostExecute(Boolean resultConn) {
            Utils.LOGD("LibPinpadReaderController", "onPostExecute TaskAudioReaderConnect:resultConn=" + resultConn);
            if (resultConn) {
                updateViewByStage(STAGE_HIDE_PROGRESS);
                // call back result connect device
                if (typeController == TYPE_CONTROLLER_GET_SERIAL_NUMBER) {
                    checkHaveCallBackResultConnect(true);//no need start trans, just get readerSn
                }
                saveBluetoothAddress();

            } else {
                // retry until the max number of connect attempts is reached
                if (numRunConnect <= numberMaxRetryConnectPR) {
                    // The pre-increment passes the next attempt number. For example, when attempt
                    // 3 fails, connectToDevice(4) runs.
                    connectToDevice(++numRunConnect, btAddress);
                } else {
                    checkHaveCallBackResultConnect(false);
                    updateViewByStage(STAGE_FALSE_CONNECT_DEVICE);
                }
            }
        }
    }

    /**
     * Waits only while the value is empty. An interrupt or other exception ends the wait with the
     * value unchanged.
     */
    private void waitPinpadResponseMagstripe() {
        synchronized (magstripeWait) {
            try {
                while (magstripeWait[0].equals("")) magstripeWait.wait();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the PAYMENT_MAGSTRIPE request, encrypts it with the session key and posts it. The
     * reply handler writes magstripeWait and notifies the pinpad thread. A first call without a
     * PIN block may get eZPK back (PIN needed) or an approval. The second call carries
     * encryptedPINBlock and expects an approval.
     */
    private void magstripeSales(final String encryptedPIN) {
        logRequest("PAYMENT_MAGSTRIPE" + (TextUtils.isEmpty(encryptedPIN) ? " pb empty" : " pb not empty"));
        // The event amount is applied only on the first call, so the PIN resubmission carries the
        // same amount.
        if (TextUtils.isEmpty(encryptedPIN)) checkAmountInEvent();
        StringEntity entity = null;
        try {
            JSONObject jsonMagStripe = new JSONObject();
            jsonMagStripe.put("serviceName", "PAYMENT_MAGSTRIPE");
            jsonMagStripe.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
            jsonMagStripe.put("udid", udid);
            jsonMagStripe.put("versionNo", android.os.Build.VERSION.RELEASE);
            jsonMagStripe.put("platform", "ANDROID");
            jsonMagStripe.put("userID", PrefLibTV.getUserId(context));
            jsonMagStripe.put("sessionKey", PrefLibTV.getSessionKey(context));
            jsonMagStripe.put("amount", amount);
            putTrxFields(jsonMagStripe);
            jsonMagStripe.put("magstripeData", mData.trim().replace(" ", ""));
            //check mode encrypt
            if (PrefLibTV.getReaderEncryptMode(context).equals("1")) {
                jsonMagStripe.put("readerType", 2);
            } else {
                jsonMagStripe.put("readerType", 3);
            }

            jsonMagStripe.put("restrictInternationCard", PrefLibTV.getRestrictInternaltionCard(context));
            jsonMagStripe.put("KSN", mKSN.trim().replace(" ", ""));
            jsonMagStripe.put("isFallback", isFallBack);
            jsonMagStripe.put("longitude", PrefLibTV.getLongtitude(context));
            jsonMagStripe.put("latitude", PrefLibTV.getLatitude(context));

            // stageProcess 9 marks a request with a PIN block and 5 one without.
            if (!encryptedPIN.equals("")) {
                jsonMagStripe.put("encryptedPINBlock", encryptedPIN.trim().replace(" ", ""));
                stageProcess = 9;
            } else stageProcess = 5;
            Utils.LOGD("Data: tid=" + encryptedPIN, jsonMagStripe.toString());
            // The body is the JSON text AES-encrypted under the current session key.
            String dataEncrypt = EncodeDecode.doAESEncrypt(jsonMagStripe.toString(), PrefLibTV.getSessionKey(context));
            entity = new StringEntity(dataEncrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MposRestClient restClient = MposRestClient.getInstance(context).setPaymentTimeout();
        restClient.post(context, ConstantsPay.getUrlServer(context), entity, "application/json; charset=utf-8", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int paramInt, Header[] headers, byte[] bytes) {
                try {
                    Utils.LOGD("LibPinpadReaderController", "new String(arg2):" + new String(bytes));

                    String jsonString = EncodeDecode.doAESDecrypt(new String(bytes), PrefLibTV.getSessionKey(context));
                    JSONObject jo = new JSONObject(jsonString);
                    // Every reply carries the next sessionKey. It is stored before anything else,
                    // so the follow-up request (PIN resubmission or confirm) encrypts with the new
                    // key.
                    PrefLibTV.setSessionKey(context,jo.getString("sessionKey"));
                    Utils.LOGD("Magstripe bd sales: ", jo.toString());
                    if (jo.has("error")) {
                        logRequest("response PAYMENT_MAGSTRIPE: error in server");
                        logServerError(jo, mData);
                        responseMagstripe("FAIL");
                        handleServerError(jo);

                    } else {
                        try {
                            // A reply without an error after a fallback swipe sets the persisted
                            // EMV failure count back to 0.
                            if (isFallBack) PrefLibTV.setCountFallBack(context, 0);

                            // With a PIN block, status code 100 means approved and anything else
                            // fails with that code.
                            if (!encryptedPIN.equals("")) {//user have input pin
                                JSONObject bgapproval = jo.getJSONObject("approval");
                                JSONObject bgst = bgapproval.getJSONObject("status");
                                int statusCode = bgst.getInt("code");
                                if (statusCode == 100) {
                                    responseMagstripe("OK");
                                    logRequest("response PAYMENT_MAGSTRIPE: pin + approval");
                                    //Trans success
                                    Utils.LOGE("PinpadDemo", "-99--has tid-start activity:" + magstripeWait[0]);
                                    handleDomesticSale(jo, bgapproval);
                                } else {
                                    logRequest("response PAYMENT_MAGSTRIPE: pin + not approval");
                                    responseMagstripe("FAIL");
                                    JSONObject joStatus = bgapproval.getJSONObject("status");
                                    logRequest(">>not approval: " + joStatus.getInt("code"));
                                    failWithErrorCode(joStatus.getInt("code"));
                                }

                            } else {
                                // eZPK switches the wait to STATUS_WAIT_INPUT_PIN. Without it,
                                // FAIL is written without notify, and the approval branch below or
                                // responseMagstripe("") wakes the thread.
                                if (jo.has("eZPK")) {
                                    mEZPK = jo.getString("eZPK");
                                    responseMagstripe(STATUS_WAIT_INPUT_PIN);
                                    logRequest("response PAYMENT_MAGSTRIPE: eZPK");

                                } else {
                                    magstripeWait[0] = "FAIL";
                                }

                                // If both eZPK and approval come back, the approval result
                                // overwrites the PIN request. With neither, responseMagstripe("")
                                // keeps FAIL and only notifies.
                                if (jo.has("approval")) {
                                    JSONObject bgapproval = jo.getJSONObject("approval");
                                    JSONObject bgst = bgapproval.getJSONObject("status");
                                    int statusCode = bgst.getInt("code");
                                    if (statusCode == 100) {
                                        responseMagstripe("OK");
                                        logRequest("response PAYMENT_MAGSTRIPE: approval + ok");
                                        handleDomesticSale(jo, bgapproval);

                                    } else {
                                        responseMagstripe("FAIL");
                                        logRequest("response PAYMENT_MAGSTRIPE: approval + false");
                                        JSONObject joStatus = bgapproval.getJSONObject("status");
                                        logRequest(">>approval + false:" + joStatus.getInt("code"));
                                        failWithErrorCode(joStatus.getInt("code"));
                                    }

                                } else responseMagstripe("");
                            }

                        } catch (JSONException ex) {
                            logRequest("response PAYMENT_MAGSTRIPE: JSONException ");
                            responseMagstripe("FAIL");
                            ex.printStackTrace();
                            failWithMessage(getString(R.string.error_try_again));
                        }
                    }

                } catch (Exception ex) {
                    // Any decrypt or parse failure wakes the pinpad thread with FAIL and shows the
                    // session-timeout text.
                    logRequest("response PAYMENT_MAGSTRIPE: Exception (timeout)");
                    responseMagstripe("FAIL");
                    ex.printStackTrace();
                    failWithErrorText(getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT_L2));
                }
            }

            // An HTTP failure wakes the pinpad thread with FAIL before handleTimeout runs.
            @Override
            public void onFailure(int paramInt, Header[] headers, byte[] bytes, Throwable error) {
                responseMagstripe("FAIL");
                logRequest("response PAYMENT_MAGSTRIPE: onFailure>>" + (bytes != null ? new String(bytes) : "") + " <-->" + error.getMessage());
                Utils.LOGE("Magstripe sales bp Error: ", "" + error.getMessage());
                handleTimeout();
            }

        });

    }

    /**
     * Called in this class only as emvSales(1, "", ""). It sends the first-certificate tags and
     * the encrypted tag blob, and the reply sets emvWait.
     */
    private void emvSales(int emvProcessOfflineResult, String terminalVerificationResults, String transactionStatusInfo) {
        logRequest("PAYMENT_EMV");
        stageProcess = 13;
        StringEntity entity = null;
        try {
            JSONObject jsonEMV = new JSONObject();
            jsonEMV.put("serviceName", "PAYMENT_EMV");
            jsonEMV.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
            jsonEMV.put("udid", udid);
            jsonEMV.put("versionNo", android.os.Build.VERSION.RELEASE);
            jsonEMV.put("platform", "ANDROID");
            jsonEMV.put("userID", PrefLibTV.getUserId(context));
            jsonEMV.put("sessionKey", PrefLibTV.getSessionKey(context));
            jsonEMV.put("amount", amount);
            putTrxFields(jsonEMV);
            jsonEMV.put("emvProcessOfflineResult", emvProcessOfflineResult);
            jsonEMV.put("terminalVerificationResults", terminalVerificationResults);
            jsonEMV.put("transactionStatusInfo", transactionStatusInfo);
            //check mode encrypt
            if (PrefLibTV.getReaderEncryptMode(context).equals("1")) {
                jsonEMV.put("readerType", 2);
            } else {
                jsonEMV.put("readerType", 3);
            }
            jsonEMV.put("emvTags", mDataEmv);
            jsonEMV.put("emvEncipherTags", mPrivateTag);

            jsonEMV.put("longitude", PrefLibTV.getLongtitude(context));
            jsonEMV.put("latitude", PrefLibTV.getLatitude(context));
            Utils.LOGD("Data: ", jsonEMV.toString());
            String dataEncrypt = EncodeDecode.doAESEncrypt(jsonEMV.toString(), PrefLibTV.getSessionKey(context));
            entity = new StringEntity(dataEncrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MposRestClient restClient = MposRestClient.getInstance(context).setPaymentTimeout();
        restClient.post(context, ConstantsPay.getUrlServer(context), entity, "application/json; charset=utf-8", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int paramInt, Header[] headers, byte[] bytes) {
                try {
                    String jsonString = EncodeDecode.doAESDecrypt(new String(bytes), PrefLibTV.getSessionKey(context));
                    JSONObject jo = new JSONObject(jsonString);
                    PrefLibTV.setSessionKey(context,jo.getString("sessionKey"));
                    Utils.LOGD("EMV sales: ", jo.toString());
                    if (jo.has("error")) {
                        logRequest("PAYMENT_EMV--- error from server");
                        logServerError(jo, mDataEmv);
                        responseEMV("FAIL");
                        handleServerError(jo);
                    } else {
                        try {
                            // Kept for confirmEmvTransaction, which runs only after the card later
                            // returns a TC.
                            joRootEmvSale = jo;
                            joApproval = joRootEmvSale.getJSONObject("approval");
                            JSONObject bgst = joApproval.getJSONObject("status");
                            if (bgst.getInt("code") == 100) {

                                // emv_script and transactionId are set before responseEMV("OK"),
                                // so the woken pinpad thread finds them.
                                if (jo.has("emvTags")) emv_script = jo.getString("emvTags");
                                transactionId = JsonParser.getDataJson(jo, "transactionID");

                                responseEMV("OK");
                                logRequest("PAYMENT_EMV--- approval");
                            } else {
                                logRequest("PAYMENT_EMV--- fail");
                                responseEMV("FAIL");
                                JSONObject joStatus = joApproval.getJSONObject("status");
                                logRequest(">>fail:" + joStatus.getInt("code"));
                                failWithErrorCode(joStatus.getInt("code"));
                            }
                        } catch (JSONException ex) {
                            responseEMV("FAIL");
                            logRequest("PAYMENT_EMV JSONException");
                            ex.printStackTrace();
                            failWithMessage(getString(R.string.error_try_again));
                        }
                    }

                } catch (Exception ex) {
                    logRequest("PAYMENT_EMV Exception(timeout)");
                    responseEMV("FAIL");
                    ex.printStackTrace();
                    failWithErrorText(getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT_L2));
                }
            }

            @Override
            public void onFailure(int paramInt, Header[] headers, byte[] bytes, Throwable error) {
                logRequest("PAYMENT_EMV onFailure>>" + (bytes != null ? new String(bytes) : "") + " -->" + error.getMessage());
                responseEMV("FAIL");
                Utils.LOGE("EMV sales bp Error: ", "" + error.getMessage());
                handleTimeout();
            }
        });
    }

    /**
     * An empty result keeps the current value but still notifies. The waiting loop then re-checks
     * and, if the value is still empty, waits again.
     */
    private void responseEMV(String result) {
        if (!TextUtils.isEmpty(result)) emvWait[0] = result;
        synchronized (emvWait) {
            emvWait.notify();
        }
    }

    /**
     * Same contract as responseEMV, for the stripe monitor.
     */
    private void responseMagstripe(String result) {
        if (!TextUtils.isEmpty(result)) magstripeWait[0] = result;
        synchronized (magstripeWait) {
            magstripeWait.notify();
        }
    }

    /**
     * Sends CONFIRM_EMV_TRANSACTION using data saved from the approved PAYMENT_EMV reply. On a
     * reply without an error it hands over to handleInternationalSale with those saved objects.
     */
    private void confirmEmvTransaction(String emvTag, JSONObject joRootEmvSale, JSONObject joApproval) {
        logRequest("CONFIRM_EMV_TRANSACTION");
        stageProcess = 17;
        StringEntity entity = null;
        try {
            // pan, cardHolderName and transactionId are copied from the approval into inherited
            // fields before the request is built.
            int transactionRequestID = joRootEmvSale.getInt("transactionRequestID");
            pan = joApproval.getString("pan");
            cardHolderName = joApproval.getString("cardHolderName");
            transactionId = joRootEmvSale.getString("transactionID");

            JSONObject jsonEMV = new JSONObject();
            jsonEMV.put("serviceName", "CONFIRM_EMV_TRANSACTION");
            jsonEMV.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
            jsonEMV.put("udid", "0");
            jsonEMV.put("versionNo", android.os.Build.VERSION.RELEASE);
            jsonEMV.put("platform", "ANDROID");
            jsonEMV.put("userID", PrefLibTV.getUserId(context));
            jsonEMV.put("sessionKey", PrefLibTV.getSessionKey(context));
            jsonEMV.put("transactionRequestID", transactionRequestID);
            jsonEMV.put("longitude", PrefLibTV.getLongtitude(context));
            jsonEMV.put("latitude", PrefLibTV.getLatitude(context));
            jsonEMV.put("emvTags", emvTag);
            jsonEMV.put("emvEncipherTags", mPrivateTag);

            //check mode encrypt
            if (PrefLibTV.getReaderEncryptMode(context).equals("1")) {
                jsonEMV.put("readerType", 2);
            } else {
                jsonEMV.put("readerType", 3);
            }
            jsonEMV.put("trxType", trxType);

            Utils.LOGD("Data: ", jsonEMV.toString());
            String dataEncrypt = EncodeDecode.doAESEncrypt(jsonEMV.toString(), PrefLibTV.getSessionKey(context));
            entity = new StringEntity(dataEncrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MposRestClient restClient = MposRestClient.getInstance(context).setPaymentTimeout();

        restClient.post(context, ConstantsPay.getUrlServer(context), entity, "application/json; charset=utf-8", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int paramInt, Header[] headers, byte[] bytes) {
                try {
                    String jsonString = EncodeDecode.doAESDecrypt(new String(bytes), PrefLibTV.getSessionKey(context));
                    JSONObject jo = new JSONObject(jsonString);
                    PrefLibTV.setSessionKey(context,jo.getString("sessionKey"));

                    Utils.LOGD("confirm payment sales: ", jo.toString());
                    if (jo.has("error")) {
                        logRequest("CONFIRM_EMV_TRANSACTION error");
                        handleServerError(jo);
                    } else {
                        // No error means the server accepted the confirmation, and the sale
                        // completes with the objects saved from PAYMENT_EMV.
                        logRequest("CONFIRM_EMV_TRANSACTION ok ");
                        handleInternationalSale(joRootEmvSale, joApproval);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    failWithErrorText(getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT_L2));
                }
            }

            @Override
            public void onFailure(int paramInt, Header[] headers, byte[] bytes, Throwable error) {
                logRequest("CONFIRM_EMV_TRANSACTION onFailure>>" + (bytes != null ? new String(bytes) : "") + " -->" + error.getMessage());
                Utils.LOGE("confirm payment bp Error: ", "" + error.getMessage());
                handleTimeout();
            }
        });
    }

    /**
     * Standalone PIN capture, separate from startTransaction, that blocks the calling thread. The
     * PIN block from uiVerifyPINOnline is decrypted with KEY_PIN, and the digits are cut out of
     * its hex.
     */
    public String requestInputPin(String amount) {
        final Pinpad ped = mPinpadManager.getPinpad();
        PinpadHelper.enterPin(ped, Utils.zenMoney(amount));
        PinpadHelper.showBusy(ped);

        // The PIN block is produced under the slot KEY_PIN_ML_MCC_INDEX, with a 16-byte array
        // passed as the key argument.
        final byte[] tid = ped.uiVerifyPINOnline(4, 5, new byte[16], KEY_PIN_ML_MCC_INDEX, null);
        // Decrypt and convert binary PIN block to a string
        byte[] decryptedPin = CryptoUtil.decrypt3DESECB(KEY_PIN, tid);
        // The low nibble of the first byte is the PIN length. For example, a decrypted block whose
        // hex starts "041234FF" gives length 4.
        int length = decryptedPin[0] & 0x0F;
        String pb = HexUtil.byteArrayToHexString(decryptedPin);
        String pin = "";

        pb = pb.replace(" ", "");

        Utils.LOGD("LibPinpadReaderController", "---length:" + length);
        // The digits start at hex position 2. In the example above, "041234FF..." gives "1234". If
        // the hex is too short, an empty PIN is returned.
        if (!TextUtils.isEmpty(pb) && pb.length() > 2 + length) {
            pin = pb.substring(2, 2 + length);
        }
        PinpadHelper.removeCard(ped);
        PinpadHelper.showSuccessful(ped);
        return pin;
    }

}
