/*
 * Runs a card payment through an audio-jack card reader and the payment server. A headset-plug
 * broadcast or a direct call starts readCard on a background thread. That thread powers the
 * reader, reports battery and serial number, and waits for a card. For a magnetic card it pulls
 * the encrypted track data out of the reader block and posts a magstripe sale. For a chip card it
 * runs the reader's EMV processor; during online processing the processor thread blocks on emvWait
 * while emvSales talks to the server and wakes it. Shared fields carry state between the reader
 * thread, the EMV callbacks and the HTTP handlers: mData, mKSN, mDataEmv, mResponse, emv_script,
 * onlineRequested and reverseOnline. Each request is JSON encrypted with the stored session key,
 * and each response replaces that key.
 */
package com.ps.mpos.lib.core.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mirivo.audioreader.AudioReader;
import com.mirivo.audioreader.AudioReaderException;
import com.mirivo.audioreader.AudioReaderManager;
import com.mirivo.audioreaderemv.backend.EMVProcessor;
import com.mirivo.audioreaderemv.backend.EMVProcessorCallback;
import com.mirivo.audioreaderemv.backend.EMVProcessorHelper;
import com.mirivo.audioreaderemv.tlv.BerTlv;
import com.mirivo.audioreaderemv.tlv.Tag;
import com.mirivo.audioreaderemv.util.HexUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.ConstantsPay;
import com.ps.mpos.lib.util.Utils;
import com.ps.mpos.lib.view.DialogEnterPin;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for one audio-reader transaction at a time. Reader work runs on a worker thread, and
 * every UI or server step is handed back through runOnUi.
 */
public final class LibAudioReaderController extends LibReaderController {

	public String logTag2 = "LibReaderController";
	/**
	 * Replaced by a fresh reader at the start of each background task and closed when the task
	 * ends. cancelAR may reach it from another thread.
	 */
	public AudioReader reader = null;
	/**
	 * Only TYPE_CONTROLLER_SWIPE_CARD makes readCard wait for a card. Any other value just powers
	 * on, reports battery and serial, and powers off again.
	 */
	public int typeController = TYPE_CONTROLLER_SWIPE_CARD;
	public static final int TYPE_CONTROLLER_GET_SERIAL_NUMBER = 1;
	public static final int TYPE_CONTROLLER_SWIPE_CARD = 2;
	/**
	 * Preference key under which the EMV transaction sequence counter is persisted between runs.
	 */
	public static final String PREF_TRANSACTION_SEQUENCE = "transaction_sequenceB";
	/**
	 * Milliseconds passed to waitForCard.
	 */
	public static final int WAIT_CARD_TIME = 30 * 1000;
	
	public static final int TYPE_ERROR_NORMAL = 1;
	public static final int TYPE_ERROR_ACTION_CARD = 2;
	public static final int TYPE_ERROR_TIMEOUT = 3;
	
	/**
	 * Stages sent to showViewByStage; readCard sends only STAGE_WAIT_SWIPE_CARD and
	 * STAGE_START_PROCESSING.
	 */
	public static final int STAGE_WAIT_SWIPE_CARD = 0;
	public static final int STAGE_START_PROCESSING = 1; // start processing. Ex. confirm pin,..
	public static final int STAGE_START_DEFAULT = 2; // default status
	
	public SharedPreferences mPrefs;
	public ItfUpdateViewAR cbUpdateUI;
	/**
	 * Hex of the encrypted track bytes, filled by decryptDUKPTBlock and sent as magstripeData.
	 */
	public String mData;
	/**
	 * Hex of the 10 KSN bytes that follow the MAC slots in the card block.
	 */
	public String mKSN;
	/**
	 * Hex, without spaces, of the data the EMV processor hands over for online processing. It is
	 * sent in both PAYMENT_EMV and CONFIRM_EMV_TRANSACTION.
	 */
	public String mDataEmv;
	/**
	 * Transaction ID returned alongside a pinPadUrl; it is resent in the second magstripe request
	 * after PIN entry succeeds.
	 */
	public String mTid;
	/**
	 * One-element array used as the monitor that the EMV thread waits on and responseEMV notifies.
	 * The element keeps the last non-empty value given to responseEMV.
	 */
	public final String[] emvWait = new String[] { null };
	/**
	 * emvTags string from an approved PAYMENT_EMV response, parsed into script TLVs for the card.
	 * It is reset to "" at the start of each EMV transaction.
	 */
	public String emv_script = "";
	/**
	 * Set when the processor asks for online processing. processEMVTransaction confirms with the
	 * server only when this is set and the processing result is 0.
	 */
	public boolean onlineRequested = false;
	/**
	 * Starts true and is cleared only when the card's confirm/reverse request reports an approval
	 * value of 1 or 0x81.
	 */
	public boolean reverseOnline = true;
	/**
	 * The PAYMENT_EMV response, stored only when its approval status code is 100.
	 */
	public JSONObject mResponse = null;
	/**
	 * Cleared only by destroyAR. It is checked before starting a server sale and before blocking
	 * on emvWait, so a torn-down controller stops issuing requests.
	 */
	public boolean mFlagContinueTransaction = true;
	
	/**
	 * UI callbacks; every call from this class goes through runOnUi.
	 */
	public interface ItfUpdateViewAR {
		void showDialogError(String serialNumber, int messageId, int typeDialog);
		void updateSerialNumberDevice(String serialNumber);
		void showInfoBattery(String info);
		void showViewByStage(int stage);
		void handlerErrorReadCard(int type);
	}
	
	/**
	 * Work done with an open reader on the background thread. Its exceptions are turned into UI
	 * errors by runAudioReaderTaskAync.
	 */
	public interface AudioReaderRunnable {
		void run(AudioReader audioReader) throws AudioReaderException, MyAudioException;
	}
	
	/**
	 * Stores the launching intent, preferences and UI callback, then runs the base initialize with
	 * the result callback. The headset receiver is not registered here; call
	 * registerHeadsetReceiver.
	 */
	public LibAudioReaderController(Context mContext, Intent data, ItfUpdateViewAR cbUpdateUI, ItfResultPay callback) {
		super(mContext);
		this.intent = data;
		this.mPrefs = PreferenceManager.getDefaultSharedPreferences(context);    
		this.cbUpdateUI = cbUpdateUI;
		
		this.initialize(callback);
	}
	
	/**
	 * Stops the reader and unregisters the headset receiver.
	 */
	public void destroyAR() {
		// Cleared first so that UI runnables or HTTP responses still in flight do not start new
		// sales once teardown begins.
		mFlagContinueTransaction = false;
		this.cancelAR();
		
		// Android throws if the receiver was never registered, so the catch lets destroy work
		// whether or not registerHeadsetReceiver was called.
		try {
			this.context.unregisterReceiver(mHeadsetReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancels the current reader operation and powers the reader off.
	 */
	public void cancelAR() {
		// The reader is null until the first background task has run. An IOException from cancel
		// or powerOff is only printed.
		if (reader != null) {
			try {
				reader.cancel();
				reader.powerOff();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setTypeController(int typeController) {
		this.typeController = typeController;
	}

	public void readEMSRCard() {
		// Card type 3 is passed to setMagneticCardMode and is the only format processMagneticCard
		// accepts.
		this.readCard(3);
	}
	
	/**
	 * Registers a receiver that starts reading the card when a headset with microphone is plugged in.
	 */
	public void registerHeadsetReceiver() {
		// Headset plug is a sticky broadcast, so registering can deliver the current plug state at
		// once and start a read if a reader is already attached.
		this.context.registerReceiver(mHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}
	
	/**
	 * Queues the whole reader session on the background thread. Each failure point throws a
	 * MyAudioException with its own type (0 power on, 1 battery/serial, 2 wait I/O, 3 no card, 7
	 * rejected card type, 6 power off), which is passed to handlerErrorReadCard.
	 */
	private void readCard(final int cardType) {
		this.stageProcess = 1;
		runAudioReaderTaskAync(new AudioReaderRunnable() {

			@Override
			public void run(AudioReader audioReader) throws AudioReaderException, MyAudioException {
				try {
					audioReader.powerOn();
				} catch (Exception e) {
					throw new MyAudioException(0);
				}
				
				// Set magnetic track data mode, the track data is encrypted before it is transferred
				audioReader.setMagneticCardMaskMode(true, 4, 4);
				audioReader.setMagneticCardMode(cardType, 1, 1, 1);
				
				try {
					// Any failure reading battery or serial number, including an
					// AudioReaderException, is reported as type 1.
					final AudioReader.Battery b = audioReader.getBattery();
					runOnUi(new Runnable() {
						@Override
						public void run() {
							cbUpdateUI.showInfoBattery(String.valueOf(b.level));
						}
					});
					updateUIByStage(STAGE_WAIT_SWIPE_CARD);
					final String serialNumber = audioReader.getSerialNumber();
					runOnUi(new Runnable() {
						@Override
						public void run() {
							cbUpdateUI.updateSerialNumberDevice(serialNumber);
						}
					});
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new MyAudioException(1);
				}
				
				logAction("___AR___start wait card udid:"+udid
						+" amount:"+amount
						+" trxType:"+trxType);

				AudioReader.CardInfo cardInfo;
				// Waiting for credit card swipe. Waiting timeout is 30 seconds
				if (typeController == TYPE_CONTROLLER_SWIPE_CARD) {
					// A reader status error is rethrown with the same status code, which leads to
					// the generic card-error dialog. An I/O error becomes type 2.
					try {
						cardInfo = audioReader.waitForCard(WAIT_CARD_TIME);
					} catch (AudioReaderException e1) {
						e1.printStackTrace();
						throw new AudioReaderException(e1.getStatusCode());
					} catch (IOException e1) {
						e1.printStackTrace();
						throw new MyAudioException(2);
					}
					
					if (cardInfo == null) {
						throw new MyAudioException(3);
					}
					
					logAction("cardType=" + cardInfo.cardType);
					
					// Card type 2 is rejected with error type 7 before the UI leaves the waiting
					// stage.
					if (cardInfo.cardType == 2) {
						throw new MyAudioException(7);
					}
					
					// Update UI stage
					updateUIByStage(STAGE_START_PROCESSING);
					
					// Processing card data
					if (cardInfo.cardType == 0) {
						processMagneticCard(cardType);
					} else {
						processEMVTransaction();
					}
				}
				
				// Reached only if nothing above threw; on any earlier failure the reader is still
				// closed in the finally of runAudioReaderTaskAync.
				try {
					audioReader.powerOff();
				} catch (Exception e) {
					throw new MyAudioException(6);
				}
			}
		});
	}
 
	/**
	 * Runs the task on a new thread. It gets the reader, maps each exception class to a UI error
	 * and always closes the reader.
	 */
	private void runAudioReaderTaskAync(final AudioReaderRunnable runnable) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Locking on the context serializes tasks, so a second plug event waits until the
				// running session ends instead of opening the reader twice.
				synchronized (context) {
					try {
						reader = AudioReaderManager.getReader(context);
						runnable.run(reader);
					} catch (MyAudioException e) {
						e.printStackTrace();
						Utils.LOGE("MyAudioException error: ", e.getMessage());
						// error type
						Utils.LOGD(logTag2, "error type="+e.getType());
						
						// Only MyAudioException carries an error type for the UI. Reader, I/O and
						// any other exception, including the RuntimeException from
						// processMagneticCard, show the generic card-action dialog.
						handlerErrorReadCard(e.getType());
					} catch (AudioReaderException e) {
						e.printStackTrace();
						Utils.LOGE("EMSR AudioReader error: ", e.getMessage());
						showDialogErrorActionWithCard();
					} catch (IOException e) {
						e.printStackTrace();
						Utils.LOGE("Communication error: ", e.getMessage());
						showDialogErrorActionWithCard();
					} catch (Exception e) {
						e.printStackTrace();
						Utils.LOGE("Critical error: ", e.getMessage());
						showDialogErrorActionWithCard();
					} finally {
						if (reader != null) {
							reader.close();
						}
					}
				}
			}
		}).start();
	}
	
	/**
	 * Reads the encrypted card block from the reader, extracts mData and mKSN, and then starts the
	 * first magstripe sale on the UI thread.
	 */
	private void processMagneticCard(int cardType) throws MyAudioException {
		stageProcess = 3;
		byte tracks[];

		try {
			// Both an I/O failure and a null result are reported as error type 4.
			tracks = reader.getCardData();
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new MyAudioException(4);
		}

		if (tracks == null) {
			logAction("get card_data error");
			throw new MyAudioException(4);
		}

		// The leading byte of the reader output is dropped; the remainder is the block whose byte
		// 0 is the card type.
		byte[] block = new byte[tracks.length - 1];
		System.arraycopy(tracks, 1, block, 0, block.length);

		// Only the DUKPT block format is supported
		if (cardType != 0x03) {
			throw new RuntimeException("Unsupported format type");
		}
		// Only the side effect is used here: it fills mData and mKSN. The returned summary text is
		// discarded.
		decryptDUKPTBlock(block);

		// The empty transaction ID marks this as the first request; magstripeSales sets
		// stageProcess 5 for it.
		runOnUi(new Runnable() {
			public void run() {
				if (mFlagContinueTransaction)
					magstripeSales("");
			}
		});
	}
	
	/*
	 * Process EMV Smart Card requires
	 * @throws MyAudioException
	 */
	private void processEMVTransaction() throws MyAudioException {
		// Runs the EMV processor with the reader and this class's callback. If the server
		// approved, the card did not reverse and the controller is still live, it sends the
		// confirmation afterwards.
		this.stageProcess = 11;
		// Per-transaction results are reset so that a previous card's approval, reversal or script
		// cannot leak into this one.
		onlineRequested = false;
		reverseOnline = true;
		mResponse = null;
		emv_script = "";
		reader.setMagneticCardMode(3, 1, 1, 1);

		reader.setMagneticCardMaskMode(true, 6, 4);

		logAction("- Init EMV processing");
		// Processor parameters are built fresh for each transaction: a new sequence number, the
		// amount, and the current date and time.
		List<BerTlv> emvParametersList = new ArrayList<BerTlv>();
		emvParametersList.add(EMVProcessorHelper.createTlv(0x0C4, "40000000"));
		emvParametersList.add(EMVProcessorHelper.createTlv(0x09C, "00"));
		emvParametersList.add(EMVProcessorHelper.createTlv(0x9F1C, "00000001"));
		// Each EMV transaction consumes one value of the persistent sequence counter.
		emvParametersList.add(EMVProcessorHelper.createTlv(0x9F41, EMVProcessorHelper.encodeTransactionSequence(getTransactionSequence())));
		emvParametersList.add(EMVProcessorHelper.createTlv(0x81, EMVProcessorHelper.encodeAmount(amount)));
		emvParametersList.add(EMVProcessorHelper.createTlv(0x09A, EMVProcessorHelper.encodeTransactionDate(Calendar.getInstance())));
		emvParametersList.add(EMVProcessorHelper.createTlv(0x9F21, EMVProcessorHelper.encodeTransactionTime(Calendar.getInstance())));

		EMVProcessorCallback callback = initEMVProcessorCallback();
		EMVProcessor processor;

		try {
			logAction("init Processr + set emvProcessorCallback");
			processor = new EMVProcessor(reader);
			// The processor reports selection, PAN check, online and confirm/reverse requests
			// through the callback, which updates the shared fields read just below.
			EMVProcessor.TransactionResponse response = processor.initEMVProcessing(BerTlv.listToByteArray(emvParametersList), callback);
			
			// Result 0 with an online request leads to confirmation only if mResponse was stored
			// and reverseOnline was cleared. If not approved, emvSales or the reverse callback has
			// already reported it. Any other outcome is shown as an unsupported card.
			if (response.getProcessingResult() == 0 && onlineRequested) {
				if (mResponse != null && mFlagContinueTransaction && !reverseOnline) {
					runOnUi(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject jsonApproval = mResponse.getJSONObject("approval");
								
								// confirm emv with data emv from sam
								confirmEmvTransaction(mDataEmv, mResponse, jsonApproval);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					
				}
			} else {
				failWithMessage(getString(R.string.card_not_support));
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new MyAudioException(5);
		}
	}

	/**
	 * Releases the EMV thread blocked in onOnlineProcessingRequest. An empty value leaves the
	 * stored element unchanged, but notify still runs, so the thread always wakes.
	 */
	private void responseEMV(String value) {
		if (!TextUtils.isEmpty(value)) {
			emvWait[0] = value;
		}

		synchronized (emvWait) {
            emvWait.notify();
        }
	}
	
	/**
	 * Builds the callback the EMV processor uses to ask the app for application selection, PAN
	 * checking, online authorization and the final confirm/reverse decision.
	 */
	private EMVProcessorCallback initEMVProcessorCallback() {
		return new EMVProcessorCallback() {
			// Finds the E1 list, takes a label from each E4 entry and asks the user to pick one.
			// It answers with tag C5 holding the candidate's position, or -1 when nothing was
			// chosen.
			public byte[] onCardHolderSelectionRequest(byte[] rawListOfCandidates) {
				logAction("- Process card holder selection");

				int selectionIndex = -1;

				List<BerTlv> decodedListOfCandidates = BerTlv.createList(rawListOfCandidates);
				List<BerTlv> listOfCandidates = null;

				// If several E1 entries appear, the last one is used.
				for (BerTlv tlvCandidate : decodedListOfCandidates) {
					if (tlvCandidate.getTag().toIntValue() == 0xE1) {
						listOfCandidates = BerTlv.createList(tlvCandidate.getValue());
					}
				}

				List<BerTlv> result = new ArrayList<BerTlv>();

				if (listOfCandidates != null) {
					logAction("listOfCandidates!=null");
					List<String> listOfAppLabels = new ArrayList<String>();
					List<Integer> listOfCandidatesIndex = new ArrayList<Integer>();

					String appLabel;
					int i = 0;

					for (BerTlv tlvCandidate : listOfCandidates) {
						if (tlvCandidate.getTag().toIntValue() == 0xE4) {
							Map<Tag, byte[]> convertedFcd = BerTlv.createMap(tlvCandidate.getValue());

							appLabel = null;
							// Label priority: the tag 40722 text when tag 40721 decodes to 1, then
							// tag 50 as ASCII, then tag 84 as hex, then tag C2 as hex.
							if (convertedFcd.containsKey(new Tag(40722)) && convertedFcd.containsKey(new Tag(40721))) {
								int isEmv = EMVProcessorHelper.decodeInt(convertedFcd.get(new Tag(40721)));
								if (isEmv == 1) {
									appLabel = EMVProcessorHelper.decodeAscii(convertedFcd.get(new Tag(40722)));
								}
							}

							if (appLabel == null && convertedFcd.containsKey(new Tag(0x50))) {
								logAction(" TAG_50_APP_LABEL");
								appLabel = EMVProcessorHelper.decodeAscii(convertedFcd.get(new Tag(0x50)));
							}

							if (appLabel == null && convertedFcd.containsKey(new Tag(0x84))) {
								logAction(" TAG_84_DF_NAME");
								appLabel = EMVProcessorHelper.decodeHex(convertedFcd.get(new Tag(0x84)));
							}

							if (appLabel == null && convertedFcd.containsKey(new Tag(0xC2))) {
								logAction(" TAG_C2_APPLICATION_LABEL_DEFAULT");
								appLabel = EMVProcessorHelper.decodeHex(convertedFcd.get(new Tag(0xC2)));
							}

							if (appLabel != null) {
								listOfAppLabels.add(appLabel);
								listOfCandidatesIndex.add(i);
							}

							// i counts every E4 entry, labelled or not, so the returned index is
							// the original position. Example: with entries A, unlabeled, C, the
							// labels are [A, C] and the indexes [0, 2]; picking C returns 2.
							i++;
						}
					}

					if (listOfAppLabels != null && listOfAppLabels.size() > 0) {
						logAction("listOfAppLabels != null && listOfAppLabels.size() > 0");
						String[] appLabels = listOfAppLabels.toArray(new String[listOfAppLabels.size()]);
						// Shows the choice dialog and returns the picked position; a negative
						// result is treated as no selection.
						selectionIndex = UiHelper.selectDialogItemOnThread((Activity) context, R.string.select_application, appLabels);
						if (selectionIndex >= 0) {
							int candidateIndex = listOfCandidatesIndex.get(selectionIndex);
							logAction(" Application selectionIndex=" + selectionIndex);
							result.add(new BerTlv(0xC5, new byte[] { (byte) candidateIndex }));
						}
					}
				}

				if (selectionIndex < 0) {
					logAction("selectionIndex < 0");
					// No selection is sent as the byte -1.
					result.add(new BerTlv(0xC5, new byte[] { (byte) -1 }));
				}

				return BerTlv.listToByteArray(result);
			}

			// Reads tag CB. Values 1 and 0x81 keep the transaction; anything else sets
			// reverseOnline and voids it on the UI thread.
			public void onConfirmOrReverseOnlineRequest(byte[] data) {
				int approvalEmv = EMVProcessorHelper.decodeInt(BerTlv.find(data, 0xCB).getValue());

				reverseOnline = true;
				if (approvalEmv == 1 || approvalEmv == 0x81) {
					reverseOnline = false;
				}
				
				logAction("reverseOnline:" + reverseOnline);
				Utils.LOGE("InsertCardEmvsr", "reverseOnline:" + reverseOnline);
				
				if (reverseOnline) {
					runOnUi(new Runnable() {
						@Override
						public void run() {
							voidFailedWithMessage(false, "Reverse online", 6);
						}
					});
					
				}
				
			}

			// Answers every PAN check with tag CC set to 00, whatever the PAN.
			public byte[] onPanCheckingRequest(byte[] rawPan) {
				logAction("  - Process PAN checking");
				List<BerTlv> result = new ArrayList<BerTlv>();
				result.add(EMVProcessorHelper.createTlv(0x0CC, "00"));
				return BerTlv.listToByteArray(result);
			}

			// Records the online data, starts PAYMENT_EMV on the UI thread and blocks this
			// processor thread until responseEMV runs. The answer carries fixed C7 and 8A values
			// plus any script returned by the server.
			public byte[] onOnlineProcessingRequest(byte[] rawData) {
				onlineRequested = true;
				logAction("  - Process online");
				// Process the request
				mDataEmv = (HexUtil.byteArrayToHexString(rawData)).replace(" ", "");
				
				runOnUi(new Runnable() {
					@Override
					public void run() {
						// When the controller is already torn down, the notify is posted instead
						// of a sale. The wait below is also skipped because the flag is clear.
						if (mFlagContinueTransaction)
							emvSales(1, "", "");
						else
							responseEMV("");
					}
				});
				
				// Hold SDK from progressing
				synchronized (emvWait) {
            		try {
            			if (mFlagContinueTransaction)
            				emvWait.wait();
            		} catch(Exception e) {
            			e.printStackTrace();
            		}
        		}
				
				stageProcess = 15;
				logAction(" Simulate host answer");
				List<BerTlv> result = new ArrayList<BerTlv>();
				result.add(EMVProcessorHelper.createTlv(0xC7, "0000"));
				result.add(EMVProcessorHelper.createTlv(0x8A, "3030"));
				
				// Add script tags
				try {
					logAction(" check emv_script");
					// emv_script has the form {key=value, ...}: the braces are stripped and the
					// text is split on commas and '='. Example: "{91=0A0B,
					// KEY_RAW_ARRAY_71=[7201]}" adds tag 91 with 0A0B and an E3 TLV with 7201,
					// with the brackets removed.
					if(!emv_script.equals("")) {
						emv_script = 
								emv_script.substring(1,emv_script.length()-1);
						String[] keyValuePairs = emv_script.split(",");
				        for(String pair : keyValuePairs) {
				            String key = pair.split("=")[0];
				            String value = pair.split("=")[1];
				            
				            if(key.trim().equals("KEY_RAW_ARRAY_71") || key.trim().equals("KEY_RAW_ARRAY_72")){
					            result.add(EMVProcessorHelper.createTlv(0xE3, 
					            		HexUtil.hexStringToByteArray(value.substring(1,value.length() - 1))));
				            }
				            
				            if(key.trim().equals("91")){
				            	// TAG_91
				            	result.add(EMVProcessorHelper.createTlv(0x091, HexUtil.hexStringToByteArray(value)));
				            }
						}
					}
				} catch (Exception ex) {
					// A parse failure keeps whatever script TLVs were already added and still
					// returns the reply.
					logAction("exeption parse script:"+ex.getMessage());
					ex.printStackTrace();
				}
				
				return BerTlv.listToByteArray(result);
			}
		};
	}
	
	/**
	 * Walks the card block and builds a readable summary. When track 1 or 2 is present, it stores
	 * the encrypted bytes in mData and the KSN in mKSN; otherwise both keep their earlier values.
	 */
	private String decryptDUKPTBlock(byte[] block) {
		// Parse the card type and track data of the block
		int cardType, trac1DataSize, track2DataSize, track3DataSize;

		// Byte 1 is skipped, and bytes 2 to 4 give the lengths of the masked tracks 1 to 3.
		cardType = block[0] & 0xFF;
		trac1DataSize = block[2] & 0xFF;
		track2DataSize = block[3] & 0xFF;
		track3DataSize = block[4] & 0xFF;

		// Masked track text starts at offset 5 and is decoded with the platform default charset.
		int skip = 5;
		StringBuffer b = new StringBuffer();
		b.append("Card type: " + ((cardType == 0) ? "PAYMENT" : "UNKNOWN") + "\n");
		logAction("Card type: " + ((cardType == 0) ? "PAYMENT" : "UNKNOWN") + "\n");
		if (trac1DataSize > 0) {
			b.append("Track1(M): " + new String(block, skip, trac1DataSize) + "\n");
			skip += trac1DataSize;
		}

		if (track2DataSize > 0) {
			b.append("Track2(M): " + new String(block, skip, track2DataSize) + "\n");
			skip += track2DataSize;
		}

		if (track3DataSize > 0) {
			b.append("Track3: " + new String(block, skip, track3DataSize) + "\n");
			skip += track3DataSize;
		}

		int encDataSize = 0;
		if (trac1DataSize > 0 || track2DataSize > 0) {
			// Encrypted data is padded to a multiple of 8 bytes
			encDataSize = (trac1DataSize + track2DataSize + 7) & 0xFFFFFF8;

			byte[] encData = new byte[encDataSize];
			System.arraycopy(block, skip, encData, 0, encData.length);
			skip += encData.length;

			if (trac1DataSize > 0) {
				byte[] mac1 = new byte[20];
				System.arraycopy(block, skip, mac1, 0, mac1.length);
			}
			// The offset advances 20 bytes for each MAC slot even when that track is absent, so
			// the KSN always sits 40 bytes after the encrypted data.
			skip += 20;

			if (track2DataSize > 0) {
				byte[] mac2 = new byte[20];
				System.arraycopy(block, skip, mac2, 0, mac2.length);
			}
			skip += 20;

			// Example: with tracks of 37 and 19 bytes and no track 3, the encrypted data is 56
			// bytes at offset 61, and the KSN starts at 61 + 56 + 40 = 157.
			byte[] ksn = new byte[10];
			System.arraycopy(block, skip, ksn, 0, ksn.length);

			mKSN = HexUtil.byteArrayToHexString(ksn);
			mData = HexUtil.byteArrayToHexString(encData);
		}

		return b.toString();
	}

	/*
	 * Headset receiver
	 */
	public class HeadsetReceiver extends BroadcastReceiver {
		private HeadsetReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra("state", 0);
			int microphone = intent.getIntExtra("microphone", 0);

			boolean connected = state == 1 && microphone == 1;
			Utils.LOGD(logTag2, "HeadsetReceiver: isConnected="+connected);
			
			if (connected) {
				readEMSRCard();
			}
		}
	}	
	
	/**
	 * A single instance, so registerHeadsetReceiver and destroyAR register and unregister the same
	 * object.
	 */
	public final HeadsetReceiver mHeadsetReceiver = new HeadsetReceiver();
	
	/**
	 * Posts the stage to the UI; nothing happens when no UI callback was given.
	 */
	private void updateUIByStage(int stage) {
		if (cbUpdateUI!=null) {
			final int stageFinal = stage;
			runOnUi(new Runnable() {
				@Override
				public void run() {
					cbUpdateUI.showViewByStage(stageFinal);
				}
			});
		}
	}
	
	private void handlerErrorReadCard(final int type) {
		if (cbUpdateUI!=null) {
			runOnUi(new Runnable() {
				@Override
				public void run() {
					cbUpdateUI.handlerErrorReadCard(type);
				}
			});
		}
	}
	
	/**
	 * Shows the card-action error with no serial number and message ID 0. Type 2 equals
	 * TYPE_ERROR_ACTION_CARD.
	 */
	private void showDialogErrorActionWithCard() {
		this.stageProcess = 20;
		if (cbUpdateUI!=null) {
			runOnUi(new Runnable() {
				@Override
				public void run() {
					cbUpdateUI.showDialogError("", 0, 2);
				}
			});
		}
	}
	
	/**
	 * The context must be an Activity. The dialog cannot be dismissed by the user; success resends
	 * the magstripe sale with mTid, and failure finishes with error type 1.
	 */
	private void showDialogInputPin(String url) {
		final Activity render = ((Activity) this.context);
		DialogEnterPin dialog = DialogEnterPin.newInstance(url);
		dialog.setCancelable(false);
		dialog.setCallback(new DialogEnterPin.ItfResultInputPin() {
			
			@Override
			public void onSuccessInputPin() {
				runOnUi(new Runnable() {
					@Override
					public void run() {
						magstripeSales(mTid);
					}
				});
				
			}
			
			@Override
			public void onFailureInputPin() {
				finishWithTypeError(1);
			}
		});
		
		dialog.show(render.getFragmentManager(), "DialogEnterPin");
	}
	
	/**
	 * Marshals failure reporting onto the UI thread, since HTTP and reader threads call these.
	 */
	public void postErrorCode(final int errorCode) {
		runOnUi(new Runnable() {
			public void run() {
				failWithErrorCode(errorCode);
			}
		});
	}
	
	public void postMessage(final String msg) {
		runOnUi(new Runnable() {
			public void run() {
				failWithMessage(msg);
			}
		});
	}
	
	public void postInfo(final String msg) {
		runOnUi(new Runnable() {
			public void run() {
				failWithErrorText(msg);
			}
		});
	}
	
	/**
	 * Increments the persisted counter, wrapping so it stays below 1000000; for example 999999
	 * becomes 0. commit writes synchronously, so the value is stored before it is used.
	 */
	private int getTransactionSequence() {
		int seq = mPrefs.getInt(PREF_TRANSACTION_SEQUENCE, 0);
		seq = (seq + 1) % 1000000;
		mPrefs.edit().putInt(PREF_TRANSACTION_SEQUENCE, seq).commit();
		return seq;
	}
	
	// JSON text for logging, without the session key
	private static String withoutSessionKey(JSONObject json) {
		// The copy is made by reparsing, so removing the key leaves the original request intact; a
		// parse failure logs an empty string.
		try {
			JSONObject copy = new JSONObject(json.toString());
			copy.remove("sessionKey");
			return copy.toString();
		} catch (JSONException e) {
			return "";
		}
	}
	
	/**
	 * Posts PAYMENT_MAGSTRIPE. An empty trans marks the first request; a non-empty trans is the
	 * retry after PIN entry. The reply leads to a server error, a PIN prompt, approval via
	 * handleDomesticSale, or an error code.
	 */
	private void magstripeSales(String trans) {
		StringEntity entity = null;
		logRequest(" PAYMENT_MAGSTRIPE tid="+trans+" udid:"+udid);
		
		try {
			JSONObject json = new JSONObject();
			json.put("serviceName", "PAYMENT_MAGSTRIPE");
			json.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
			json.put("udid", udid);
			json.put("versionNo", Build.VERSION.RELEASE);
			json.put("platform", "ANDROID");
			json.put("userID", PrefLibTV.getUserId(context));
			json.put("sessionKey", PrefLibTV.getSessionKey(context));
			json.put("amount", amount);
			this.putTrxFields(json);
			// mData and mKSN must already be set by decryptDUKPTBlock; any exception while
			// building the request ends with the try-again message and no post.
			json.put("magstripeData", mData.trim().replace(" ", ""));
			json.put("readerType", 1);
			json.put("KSN", mKSN.trim().replace(" ", ""));
			json.put("isFallback", false);
			json.put("longitude", PrefLibTV.getLongtitude(context));
			json.put("latitude", PrefLibTV.getLatitude(context));
			json.put("restrictInternationCard", PrefLibTV.getRestrictInternaltionCard(context));
			if (trans.equals("")) {
				this.stageProcess = 5;
			} else {
				this.stageProcess = 9;
				json.put("transactionID", trans);
			}
			Utils.LOGD("Data: ",withoutSessionKey(json));
			// The request is encrypted with the session key current at this moment; the response
			// replaces that key.
			entity = new StringEntity(EncodeDecode.doAESEncrypt(json.toString(), PrefLibTV.getSessionKey(context)));
		} catch(Exception ex) {
			ex.printStackTrace();
			postMessage(getString(R.string.error_try_again));
			return;
		} 
		
        MposRestClient.getInstance(context).setPaymentTimeout().post(context, ConstantsPay.getUrlServer(context), entity,
                "application/json; charset=utf-8", new AsyncHttpResponseHandler() {
                	
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(EncodeDecode.doAESDecrypt(new String(responseBody), PrefLibTV.getSessionKey(context)));
                            // The new session key is stored before any other handling, so later
                            // requests use it. A missing key throws and is reported as a session
                            // timeout.
                            PrefLibTV.setSessionKey(context, jsonObj.getString("sessionKey"));
                            Utils.LOGD("Magstripe sales: ",withoutSessionKey(jsonObj));
                            if (jsonObj.has("error")) {
                                logRequest(" PAYMENT_MAGSTRIPE error server");
                                handleServerError(jsonObj);
                            } else {
	                            try {
	                            	// A pinPadUrl means the server wants a PIN first; the returned
	                            	// transaction ID is kept for the follow-up request.
	                            	if (jsonObj.has("pinPadUrl")) {
	                            		logRequest(" PAYMENT_MAGSTRIPE request input pin");
	                            		String pinUrl = jsonObj.getString("pinPadUrl");
	                            		mTid = jsonObj.getString("transactionID");
	                            		stageProcess = 7;
	                            		showDialogInputPin(pinUrl);
	                            	} else {
		                            	JSONObject revieworder = jsonObj.getJSONObject("approval");
		                				JSONObject status = revieworder.getJSONObject("status");
		                				
		                				// status code 100 means the transaction is approved
		                				int codeSuccess = status.getInt("code");
		                				if (codeSuccess == 100) {
		                					logRequest(" PAYMENT_MAGSTRIPE approval");
		                					handleDomesticSale(jsonObj, revieworder);
		                				} else {
		                					logRequest(" PAYMENT_MAGSTRIPE fail");
		                					status = revieworder.getJSONObject("status");
		                					int errorCode = status.getInt("code");
		                					StringBuilder sb = new StringBuilder();
		                			        sb.append(" >>fail errorCode:");
		                			        sb.append(errorCode);
		                			        logRequest(sb.toString());
		                					postErrorCode(errorCode);
		                				}
	                            	}
	            				} catch (JSONException e) {
	            					e.printStackTrace();
	            					logRequest(" PAYMENT_MAGSTRIPE JSONException");
	            					postMessage(getString(R.string.error_try_again));
	            				}
                            }
                        } catch (Exception e) {
                        	e.printStackTrace();
                        	logRequest(" PAYMENT_MAGSTRIPE Exception(Timeout)");
                            postInfo(getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT_L2));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    	logRequest(" PAYMENT_MAGSTRIPE onFailure>>"+(responseBody!=null?new String(responseBody):"")+" -->"+error.getMessage());
                        Utils.LOGE("Magstripe sales Error: ",""+error.getMessage());
                        handleTimeout();
                    }
                });
	}
	
	/**
	 * Sends CONFIRM_EMV_TRANSACTION for the approved PAYMENT_EMV response. It first copies pan,
	 * cardHolderName and transactionId into base fields, and on success passes the original sale
	 * response, not the confirm reply, to handleDomesticSale.
	 */
	private void confirmEmvTransaction(String emv_tags, JSONObject response, JSONObject revieworder) {
		logRequest(" CONFIRM_EMV_TRANSACTION  udid:"+udid);
		stageProcess = 17;
		StringEntity entity = null;
		
		try {
			int transactionRequestID = response.getInt("transactionRequestID");
			pan = revieworder.getString("pan");
			cardHolderName = revieworder.getString("cardHolderName");
			transactionId = response.getString("transactionID");
			
			JSONObject json = new JSONObject();
			json.put("serviceName", "CONFIRM_EMV_TRANSACTION");
			json.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
			json.put("udid", "0");
			json.put("versionNo", Build.VERSION.RELEASE);
			json.put("platform", "ANDROID");
			json.put("userID", PrefLibTV.getUserId(context));
			json.put("sessionKey", PrefLibTV.getSessionKey(context));
			json.put("transactionRequestID", transactionRequestID);
			json.put("longitude", PrefLibTV.getLongtitude(context));
			json.put("latitude", PrefLibTV.getLatitude(context));
			json.put("emvTags", emv_tags);
			json.put("trxType", this.trxType);
			
			Utils.LOGD("Data: ",withoutSessionKey(json));
			entity = new StringEntity(EncodeDecode.doAESEncrypt(json.toString(), PrefLibTV.getSessionKey(context)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		MposRestClient.getInstance(context).setPaymentTimeout().post(context, ConstantsPay.getUrlServer(context), entity,
                "application/json; charset=utf-8", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(EncodeDecode.doAESDecrypt(new String(responseBody), PrefLibTV.getSessionKey(context)));
                	PrefLibTV.setSessionKey(context, jsonObj.getString("sessionKey"));
					Utils.LOGD("confirm payment sales: ",withoutSessionKey(jsonObj));
					if (jsonObj.has("error")) {
                		logRequest(" CONFIRM_EMV_TRANSACTION error server");
                        handleServerError(jsonObj);
					} else {
						logRequest(" CONFIRM_EMV_TRANSACTION success");
						handleDomesticSale(response, revieworder);
					}
					
				} catch (Exception e) {
					logRequest(" CONFIRM_EMV_TRANSACTION Exception(timeout)");
					e.printStackTrace();
					postInfo(getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT_L2));
				}
                
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.LOGE("confirm payment Error: ",""+error.getMessage());
                logRequest(" CONFIRM_EMV_TRANSACTION  onFailure>>"+(responseBody!=null?new String(responseBody):"")+" -->"+error.getMessage());
                handleTimeout();
            }
        });
	}
	
	public String getmTid() {
		return mTid;
	}
	
	/**
	 * Posts PAYMENT_EMV with the online data in mDataEmv. Approval stores mResponse, transactionId
	 * and emv_script for processEMVTransaction and the online callback; every outcome calls
	 * responseEMV so the EMV thread resumes.
	 */
	private void emvSales(int emvResultOffline, String tvr, String transactionStatusInfo) {
		logRequest(" PAYMENT_EMV  udid:"+udid);
		stageProcess = 13;
		StringEntity entity = null;
		
		try {
			JSONObject json = new JSONObject();
			json.put("serviceName", "PAYMENT_EMV");
			json.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
			json.put("udid", udid);
			json.put("versionNo", Build.VERSION.RELEASE);
			json.put("platform", "ANDROID");
			json.put("userID", PrefLibTV.getUserId(context));
			json.put("sessionKey", PrefLibTV.getSessionKey(context));
			json.put("amount", amount);
			this.putTrxFields(json);
			json.put("emvProcessOfflineResult", emvResultOffline);
			json.put("terminalVerificationResults", tvr);
			json.put("transactionStatusInfo", transactionStatusInfo);
			json.put("emvTags", mDataEmv);
			json.put("longitude", PrefLibTV.getLongtitude(context));
			json.put("latitude", PrefLibTV.getLatitude(context));
			Utils.LOGD("Data: ",withoutSessionKey(json));
			entity = new StringEntity(EncodeDecode.doAESEncrypt(json.toString(), PrefLibTV.getSessionKey(context)));
			
		} catch(Exception ex) {
			ex.printStackTrace();
		} 
		
		
		MposRestClient.getInstance(context).setPaymentTimeout().post(context, ConstantsPay.getUrlServer(context), entity,
                "application/json; charset=utf-8", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(EncodeDecode.doAESDecrypt(new String(responseBody), PrefLibTV.getSessionKey(context)));
                	PrefLibTV.setSessionKey(context, jsonObj.getString("sessionKey"));
					Utils.LOGD("EMV sales: ",withoutSessionKey(jsonObj));
					if (jsonObj.has("error")) {
                		logRequest(" PAYMENT_EMV error server");
                        handleServerError(jsonObj);
					} else {
                        try {
                        	JSONObject revieworder = jsonObj.getJSONObject("approval");
            				JSONObject status = revieworder.getJSONObject("status");
            				
            				// status code 100 means the transaction is approved
            				int codeSuccess = status.getInt("code");
            				if (codeSuccess == 100) {
            					logRequest(" PAYMENT_EMV approval");
            					// Stored only on approval; processEMVTransaction checks it to
            					// decide on confirmation.
            					mResponse = jsonObj;
            					transactionId = JsonParser.getDataJson(jsonObj, "transactionID");
            					if (jsonObj.has("emvTags")) {
            						// The script is read by onOnlineProcessingRequest after this
            						// handler wakes it.
            						emv_script = jsonObj.getString("emvTags");
            					}
            				} else {
            					logRequest(" PAYMENT_EMV fail");
            					status = revieworder.getJSONObject("status");
            					int errorCode = status.getInt("code");
            					StringBuilder sb = new StringBuilder();
            			        sb.append(" >>fail errorCode:");
            			        sb.append(errorCode);
            			        logRequest(sb.toString());
            					postErrorCode(errorCode);
            				}
            			} catch (JSONException e) {
            				logRequest(" PAYMENT_EMV JSONException");
            				responseEMV("LL");
            				e.printStackTrace();
            				postMessage(getString(R.string.error_try_again));
            			}
                        
                    }
                } catch (Exception e) {
                	logRequest(" PAYMENT_EMV Exception(timeout)");
                	responseEMV("LL");
                	e.printStackTrace();
                	postInfo(getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT_L2));
                }
                
                // Runs after every success path, including the error branches, so the waiting EMV
                // thread is always released.
                responseEMV("LL");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            	// The empty value leaves emvWait's element unchanged but still wakes the EMV
            	// thread.
            	responseEMV("");
            	logRequest(" PAYMENT_EMV onFailure>>"+(responseBody!=null?new String(responseBody):"")+" -->"+error.getMessage());
                Utils.LOGE("EMV sales Error: ",""+error.getMessage());
                handleTimeout();
            }
        });
	}
}
