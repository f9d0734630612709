/*
 * Drives a screen that can download and flash firmware for the reader obtained from
 * AudioReaderManager, then load an EMV configuration into that reader, and finishes once the
 * requested steps are done. onCreate reads which steps to run and their inputs from the launching
 * Intent, then calls updateFW, which every retry button also calls again. updateFW downloads the
 * firmware file and passes its parsed information to a background reader task. When that task
 * finishes it clears firmwareFlag, so a later retry goes straight to loadKekKey. loadKekKey runs
 * on a worker thread through runAudioReaderTaskAync, which owns the progress dialog and opens and
 * closes the reader, and it clears emvFlag on success.
 */
package com.mirivo.inject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mirivo.audioreader.AudioReader;
import com.mirivo.audioreader.AudioReaderException;
import com.mirivo.audioreader.AudioReaderManager;
import com.mirivo.audioreaderemsr.util.CryptoUtil;
import com.mirivo.audioreaderemsr.util.HexUtil;
import com.mirivo.audioreaderemv.backend.EMVProcessor;
import com.mirivo.audioreaderemv.backend.EMVProcessorHelper;
import com.mirivo.audioreaderemv.tlv.BerTlv;
import com.mirivo.audioreaderemv.tlv.Tag;
import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.util.Utils;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

public class InjectKey extends Activity {

	public static final String TAG = "AudioReader";

	/**
	 * Key name for a stored encryption key.
	 */
	public static final String PREF_ENC_KEY = "enc_key";
	
	/**
	 * Length every key is padded to in createKeyData, and the length of the substitute hash used
	 * when SHA-256 cannot be created.
	 */
	public static final int AES_KEY_SIZE = 32;
	public static final int DUKPT_KEY_SIZE = 16;
	public static final int KSN_KEY_SIZE = 10;
	
	/**
	 * Set to true by the progress dialog's cancel button and reset to false each time
	 * runAudioReaderTaskAync starts a task.
	 */
	public boolean mForceCancel;
	/**
	 * Both step flags start true, but onCreate always overwrites them from the Intent, where a
	 * missing extra means false.
	 */
	public boolean firmwareFlag = true;
	public boolean emvFlag = true;
	public ProgressDialog progressDialog = null;
	
	public String mEMVConfig;
	/**
	 * Firmware download address from the fw_url extra; it is only read when fw_flag was true.
	 */
	public String mFWURL;
	
	/* Thin download */
	public ThinDownloadManager downloadManager;
	/**
	 * Id of the last queued download; it is 0 until downloadManager.add returns an id.
	 */
	public int downloadId;

	public String ipek;
	
    /**
     * The static forwarders let code that only holds an InjectKey reference, such as
     * AudioReaderHelper or the task classes, reach the private logging, toast and firmware
     * methods.
     */
    public static void logCommentFor(InjectKey argInjectKey, String argString){
        argInjectKey.logComment(argString);
    }

	public static void logTextFor(InjectKey argInjectKey, String argString){
        argInjectKey.logText(argString);
    }

	public static void logTextFor(InjectKey argInjectKey, String argString, boolean argBoolean){
        argInjectKey.logText(argString, argBoolean);
    }

	public static void showToastFor(InjectKey argInjectKey, String argString, boolean argBoolean){
        argInjectKey.showToast(argString, argBoolean);
    }

	public static String getEmvConfig(InjectKey argInjectKey){
        return argInjectKey.mEMVConfig;
    }

	public static void logDataFor(InjectKey argInjectKey, String argString, List<BerTlv> argListBerTlv){
        argInjectKey.logData(argString, argListBerTlv);
    }

	/**
	 * Returns the value it was given, so a caller can set and test the flag in one expression.
	 */
	public static boolean setForceCancel(InjectKey argInjectKey, boolean argBoolean){
        argInjectKey.mForceCancel = argBoolean;
        return argBoolean;
    }

	public static void updateFirmwareFor(final InjectKey argInjectKey, AudioReader.FirmwareInformation firmwareInformation){
        argInjectKey.updateFirmware(firmwareInformation);
    }
    
	/**
	 * Runs the steps in a fixed order: firmware while firmwareFlag is set, then EMV configuration
	 * while emvFlag is set, otherwise the activity finishes. Each success clears its flag, so
	 * calling this again after a failure resumes at the first unfinished step.
	 */
	public void updateFW(){
		if (firmwareFlag) {
			progressDialog.setMessage("- Cập nhật firmware...");
			progressDialog.show();
			
			Uri downloadUri = Uri.parse(mFWURL);
			// The file lands under the app's external cache directory, and onDownloadComplete
			// opens that same path.
			final Uri destinationUri = Uri.parse(getExternalCacheDir().toString() + "/mposvn/");
			
			DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
			.setDestinationURI(destinationUri)
			.setPriority(DownloadRequest.Priority.HIGH)
			.setDownloadListener(new DownloadStatusListener() {
		        // Runs on a background thread; any error while reading the file is routed to
		        // onDownloadFailed with error code -1, so the user always gets the retry dialog.
		        @Override
		        public void onDownloadComplete(int id) {
		        	try {
			        	final File file = new File(destinationUri.toString());
						FileInputStream fileInputStream = new FileInputStream(file);
						AudioReader.FirmwareInformation firmwareFileInformation;
						try {
							firmwareFileInformation = AudioReader.getFirmwareFileInformation(fileInputStream);
						} finally {
							// The stream is closed even if parsing throws, before the exception
							// reaches the outer catch.
							fileInputStream.close();
						}
						// Downloaded firmware is always wrapped with isTest false.
						Firmware firmware = new Firmware(firmwareFileInformation, false);
						updateFirmwareFor(InjectKey.this, firmware.fwInfo);
					} catch (Exception e) {
						e.printStackTrace();
						onDownloadFailed(id, -1, e.getMessage());
					}
		        }
	
		        @Override
		        public void onDownloadFailed(int id, int errorCode, String errorMessage) {
		        	// Every failure hides the progress dialog and asks the user: the negative
		        	// button finishes the activity, and the positive button calls updateFW again,
		        	// which starts a new download because firmwareFlag is still true.
		        	progressDialog.dismiss();
		        	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(InjectKey.this);
					alertDialog.setMessage("Cập nhật lỗi, vui lòng thử lại")
								.setCancelable(false)
								.setNegativeButton( getString(R.string.ALERT_BTN_NO), new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														InjectKey.this.finish();
													}
												})
								.setPositiveButton( getString(R.string.ALERT_BTN_YES), new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														updateFW();
													};
												});
					alertDialog.create().show();
		        }
	
		        @Override
		        public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
		        	
		        }
		    });

			// Created lazily with a single download thread and released in onDestroy, so one
			// manager is reused across retries.
			if (downloadManager == null) {
				downloadManager = new ThinDownloadManager(1);
			}
			// A request is queued only when querying the current downloadId returns 32; for any
			// other status no download is added.
			if(downloadManager.query(downloadId) == 32){
				downloadId = downloadManager.add(downloadRequest);
			}
		} else {
			if (emvFlag) {
				loadKekKey();
			} else {
				finish();
			}
		}
	}
	
	/**
	 * Posts to the UI thread so worker threads can call it.
	 */
	private void showToast(final String message, final boolean longDuration) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();		
			}
		});
	}
	
	/**
	 * Adds this screen's retry and completion handling to AudioReaderTask for the firmware flash.
	 * Subclasses only supply onExecute.
	 */
	public abstract class MyAudioReaderTask extends AudioReaderTask {

		public MyAudioReaderTask(InjectKey activity, boolean enableCancel, ProgressDialog progressDialog) {
			super(activity, enableCancel, progressDialog);
		}
		
		/**
		 * A failure leaves firmwareFlag true, so choosing retry downloads and flashes the firmware
		 * again.
		 */
		@Override
		public void onError(Exception e) {
			InjectKey.this.logError("\nOperation failed: ", e);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(InjectKey.this);
					alertDialog.setMessage("Cập nhật firmware lỗi, bạn có muốn thử lại?")
								.setCancelable(false)
								.setNegativeButton( getString(R.string.ALERT_BTN_NO), new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														InjectKey.this.finish();
													}
												})
								.setPositiveButton( getString(R.string.ALERT_BTN_YES), new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														updateFW();
													};
												});
					alertDialog.create().show();
				}
			});
		}
	
		/**
		 * The time is in milliseconds; for example 4250 is logged as 4.25s.
		 */
		@Override
		public void onFinish(long time) {
			InjectKey.this.log("\nOperation completed in " + (time / 1000.0) + "s\n");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Cleared on the UI thread before going on, so that any later updateFW call
					// skips the firmware step.
					firmwareFlag = false;
					if (emvFlag) {
						loadKekKey();
					} else {
						// Reached only when no EMV step was requested; it shows the success
						// dialog, whose button finishes the activity.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {	
								final AlertDialog.Builder alertDialog = new AlertDialog.Builder(InjectKey.this);
								alertDialog.setMessage("Cập nhật cấu hình thành công")
											.setCancelable(false)
											.setPositiveButton( getString(R.string.ALERT_BTN_YES), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	InjectKey.this.finish();
																};
															});
								alertDialog.create().show();
							}
						});
					}
				}
			});
		}
	}
	
	/**
	 * Starts the flash with cancelling enabled and the shared progress dialog. The actual update
	 * commands live in AudioReaderHelper.updateFirmware, and the result arrives in onFinish or
	 * onError.
	 */
	private void updateFirmware(final AudioReader.FirmwareInformation information) {
		new MyAudioReaderTask(this, true, progressDialog) {
			@Override
			public void onExecute() throws IOException {
				AudioReaderHelper.updateFirmware(InjectKey.this, this, information);
			}
		}.start();
	}
	
	/**
	 * Walks a BER-TLV list depth-first and logs each tag in hex. Every nesting level adds two
	 * spaces before the prefix, so a child of "  Tag: " is logged with "    Tag: ".
	 */
	private void logData(String tag, List<BerTlv> list) {
		for (BerTlv tlv : list) {
			Tag theTag = tlv.getTag();
			if (theTag.isConstructed()) {
				final String header = Integer.toHexString(theTag.toIntValue()) + "(C): ";

				try {
					// A constructed tag whose value does not parse as TLV is logged as raw hex on
					// one line, without its children.
					List<BerTlv> children = BerTlv.createList(tlv.getValue());
					logText(tag + header + "\n");
					logData("  " + tag, children);
				} catch (Exception e) {
					logText(tag + header + HexUtil.byteArrayToHexString(tlv.getValue()) + "\n");
				}
			} else {
				final String message = Integer.toHexString(theTag.toIntValue()) + ", " + tlv.getValueAsHexString(); 
				logText(tag + message + "\n");
			}
		}
	}

	/**
	 * Builds a key record: '+', id, type, then the date as four big-endian bytes, then the key
	 * padded to 32 bytes followed by a SHA-256 over the header and padded key, and that pair is
	 * AES-CBC encrypted when kek is given. For example, a 16-byte key gets 16 trailing zero bytes,
	 * giving 32 key bytes plus 32 hash bytes after the 7-byte header, 71 bytes in all without kek.
	 */
	private byte[] createKeyData(int id, byte[] kek, int type, byte[] key, int date) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		buffer.write('+');
		// ByteArrayOutputStream.write(int) keeps only the low 8 bits, so id and type each take
		// exactly one byte.
		buffer.write(id);
		buffer.write(type);
		// Most significant byte first: a date of 0x01020304 is written as 01 02 03 04.
		buffer.write((byte)(date >> 24));
		buffer.write((byte)(date >> 16));
		buffer.write((byte)(date >> 8));
		buffer.write((byte)(date));

		byte[] key256 = key;
		if (key.length != AES_KEY_SIZE) {
			key256 = new byte[AES_KEY_SIZE];
			System.arraycopy(key, 0, key256, 0, key.length);
		}

		byte[] hash;
		try {
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			// The hash covers the 7 header bytes and the padded key, so it ties the key to its id,
			// type and date.
			sha256.update(buffer.toByteArray());
			sha256.update(key256);
			hash = sha256.digest();
		} catch (Exception ex) {
			// Keeps the record layout and length the same when no SHA-256 provider is available.
			hash = new byte[AES_KEY_SIZE];
		}

		byte[] data = new byte[key256.length + hash.length];
		System.arraycopy(key256, 0, data, 0, key256.length);
		System.arraycopy(hash, 0, data, key256.length, hash.length);
		
		// Only the 64-byte key and hash block is encrypted; the 7-byte header stays in plain form
		// in front of it.
		if (kek != null) {
			data = CryptoUtil.encryptAESCBC(kek, data);
		}

		buffer.write(data);
		return buffer.toByteArray();
	}

	/*
	 * ***************************************************************************
	 * Main thread management.
	 * ***************************************************************************
	 */
	public interface AudioReaderRunnable {
		/**
		 * Runs on the worker thread with the shared progress dialog and an opened reader.
		 * runAudioReaderTaskAync closes the reader afterwards, so implementations must not keep
		 * it.
		 */
		public void run(ProgressDialog dialog, AudioReader reader) throws IOException;
	}
	
	/**
	 * Loads the EMV configuration text from the emv_config extra into the reader. The steps are:
	 * power on, read the identity, read the current configuration parameters (logged only), reset
	 * the parameters, then send the configuration.
	 */
	public void loadKekKey(){
		runAudioReaderTaskAync(new AudioReaderRunnable() {
			@Override
			public void run(ProgressDialog dialog, AudioReader reader) throws IOException {

				reader.powerOn();
				
				logComment("# Load configuration\n");

				// Log reader's information.
				logTextFor(InjectKey.this, "» Power on reader\n", true);
				AudioReader.Identification ident = reader.getIdent();
				logTextFor(InjectKey.this, "  Ident: " + ident.name + ", v" + ident.version + "\n");

				EMVProcessor processor = new EMVProcessor(reader);
				
				{
					// Get current version of configuration parameters.
					logTextFor(InjectKey.this, "» Get configuration parameters\n", true);
					EMVProcessor.ConfigrationParametersResponse response = processor.getConfigrationParameters();
					if (response.result != 0) {
						logWarning("  Result: " + EMVProcessorHelper.getMessageResultDescription(response.result) + "\n");
					} else {
						logTextFor(InjectKey.this, "  Result: " + EMVProcessorHelper.getMessageResultDescription(response.result) + "\n");
						logTextFor(InjectKey.this, "  State: " + EMVProcessorHelper.getReaderStateDescription(response.state) + "\n");
						logTextFor(InjectKey.this, "  Version: " + response.version + "\n");
						logTextFor(InjectKey.this, "  MaxSize: " + response.maxSize + "\n");
					}
				}

				EMVProcessor.ResetParametersResponse response = null;
				{
					// Reset current configuration parameters.
					logTextFor(InjectKey.this, "» Reset parameters\n", true);
					// The reset response's maxSize sets the chunk size below; it is used even when
					// the result is not 0.
					response = processor.resetParameters();
					if (response.result != 0) {
						logWarning("  Result: " + EMVProcessorHelper.getMessageResultDescription(response.result) + "\n");
					} else {
						logTextFor(InjectKey.this, "  Result: " + EMVProcessorHelper.getMessageResultDescription(response.result) + "\n");
						logTextFor(InjectKey.this, "  State: " + EMVProcessorHelper.getReaderStateDescription(response.state) + "\n");
						logTextFor(InjectKey.this, "  MaxSize: " + response.maxSize + "\n");
					}
				}

				{
					// Load EMV configuration.
					byte[] configData = HexUtil.hexStringToByteArray(getEmvConfig(InjectKey.this), ' ');
					logTextFor(InjectKey.this, "» Load configuration\n", true);
					logTextFor(InjectKey.this, "  TotalSize: " + configData.length + " bytes\n");
					logDataFor(InjectKey.this, "  Tag: ", BerTlv.createList(configData));
					
					// Sends the data in chunks of maxSize - 9 bytes; for example, a maxSize of 256
					// gives 247-byte chunks.
					EMVProcessor.LoadParametersResponse loadResponse = processor.loadParameters(configData, response.maxSize - 9);
					
					// A non-zero result leaves emvFlag set, so the retry button runs this load
					// again through updateFW.
					if (loadResponse.result != 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final AlertDialog.Builder alertDialog = new AlertDialog.Builder(InjectKey.this);
								alertDialog.setMessage("Cập nhật lỗi, vui lòng thử lại")
											.setCancelable(false)
											.setNegativeButton( getString(R.string.ALERT_BTN_NO), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	InjectKey.this.finish();
																}
															})
											.setPositiveButton( getString(R.string.ALERT_BTN_YES), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	updateFW();
																};
															});
								alertDialog.create().show();
							}
						});
						logWarning("  Result: " + EMVProcessorHelper.getMessageResultDescription(loadResponse.result) + "\n");
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {	
								// Cleared on the UI thread before the success dialog, whose button
								// finishes the activity.
								emvFlag = false;
								final AlertDialog.Builder alertDialog = new AlertDialog.Builder(InjectKey.this);
								alertDialog.setMessage("Cập nhật cấu hình thành công")
											.setCancelable(false)
											.setPositiveButton( getString(R.string.ALERT_BTN_YES), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	InjectKey.this.finish();
																};
															});
								alertDialog.create().show();
							}
						});
						logTextFor(InjectKey.this, "  Result: " + EMVProcessorHelper.getMessageResultDescription(loadResponse.result) + "\n");
						logTextFor(InjectKey.this, "  State: " + EMVProcessorHelper.getReaderStateDescription(loadResponse.state) + "\n");
						logTextFor(InjectKey.this, "  Received: " + loadResponse.dataReceived + "\n");
					}
				}

				// Power off reader.
				logTextFor(InjectKey.this, "» Power off reader\n", true);
				// Skipped if an earlier step throws; the reader is then only closed in the finally
				// block of runAudioReaderTaskAync.
				reader.powerOff();
			}

		}, false);
	}

	/**
	 * Prepares the shared progress dialog on the calling thread, then runs the given work on a new
	 * thread with a reader from AudioReaderManager. Every failure shows a toast and a dialog whose
	 * OK button restarts from updateFW. The reader is closed and the dialog dismissed whatever the
	 * outcome.
	 */
	private void runAudioReaderTaskAync(final AudioReaderRunnable runnable, final boolean enableCancel) {
		progressDialog.setMessage("- Cập nhật EMV Config...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Returning true swallows every key, including Back, so the dialog cannot be dismissed
		// while the reader is in use.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consume all key presses
				return true;
			}
		});

		// The cancel button only sets mForceCancel; loadKekKey passes false here, so the EMV load
		// offers no cancel button.
		if (enableCancel) {
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mForceCancel = true;
				}
			});
		}

		// The dialog may already be showing from the firmware step, and it is reused instead of
		// shown twice.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

		mForceCancel = false;

		// Open reader.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Locks on the application context, so reader work from any code in the app that
				// locks on the same object runs one task at a time.
				synchronized (getApplicationContext()) {
					AudioReader reader = null;
					try {
						reader = AudioReaderManager.getReader(getApplicationContext());
						runnable.run(progressDialog, reader);
					} catch (AudioReaderException e) {
						e.printStackTrace();
						showToastFor(InjectKey.this, "AudioReader error: " + e.getMessage(), true);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {	
								final AlertDialog.Builder alertDialog = new AlertDialog.Builder(InjectKey.this);
								alertDialog.setMessage(getString(R.string.DEVICE_INSTRUCTION_INSERT_READER))
											.setCancelable(false)
											.setNegativeButton( getString(R.string.ALERT_BTN_NO), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	InjectKey.this.finish();
																}
															})
											.setPositiveButton( getString(R.string.ALERT_BTN_OK), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	updateFW();
																};
															});
								alertDialog.create().show();
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						showToastFor(InjectKey.this, "Communication error: " + e.getMessage(), true);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {	
								final AlertDialog.Builder alertDialog = new AlertDialog.Builder(InjectKey.this);
								alertDialog.setMessage(getString(R.string.DEVICE_INSTRUCTION_INSERT_READER))
											.setCancelable(false)
											.setNegativeButton( getString(R.string.ALERT_BTN_NO), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	InjectKey.this.finish();
																}
															})
											.setPositiveButton( getString(R.string.ALERT_BTN_OK), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	updateFW();
																};
															});
								alertDialog.create().show();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						showToastFor(InjectKey.this, "Critical error: " + e.getMessage(), true);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final AlertDialog.Builder alertDialog = new AlertDialog.Builder(InjectKey.this);
								alertDialog.setMessage(getString(R.string.DEVICE_INSTRUCTION_INSERT_READER))
											.setCancelable(false)
											.setNegativeButton( getString(R.string.ALERT_BTN_NO), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	InjectKey.this.finish();
																}
															})
											.setPositiveButton( getString(R.string.ALERT_BTN_OK), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int id) {
																	updateFW();
																};
															});
								alertDialog.create().show();
							}
						});
					} finally {
						// The reader is null when getReader itself threw, and then there is
						// nothing to close.
						if (reader != null) {
							reader.close();
						}


						progressDialog.dismiss();
					}
				}
			}
		}).start();
	}
	
	public void log(String message){
		log(message, false);
	}

	private void logComment(String message){
		
	}

	private void logText(String message){
		logText(message, false);
	}

	private void logText(String message, boolean isBold){
		
	}

	public void log(String message, boolean isBold){
		
	}

	public void logError(String message){
		
	}

	/**
	 * Appends the exception message to the prefix; for example, "\nOperation failed: " followed by
	 * "timeout" gives "\nOperation failed: timeout\n".
	 */
	public void logError(final String message, Exception e){
		logError(message + e.getMessage() + "\n");
	}

	public void logWarning(String message){
		
	}
	
	/**
	 * Reads the step flags and inputs from the launching Intent, creates the shared progress
	 * dialog, and starts the sequence.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inject_key);

		progressDialog = new ProgressDialog(this);

		firmwareFlag = getIntent().getBooleanExtra("fw_flag", false);
		emvFlag = getIntent().getBooleanExtra("emv_flag", false);
		
		if (emvFlag) {
			mEMVConfig = getIntent().getStringExtra("emv_config");
		}
		
		if (firmwareFlag) {
			mFWURL = getIntent().getStringExtra("fw_url");
		}
		
		AudioReader.setDebug(Utils.mDEBUG);
		// Routes the hardware volume keys to the music stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		updateFW();
		
	}

	/**
	 * Releases the download manager and sets it to null, so a new one would be created if updateFW
	 * ran again.
	 */
	@Override
	protected void onDestroy() {
		if (downloadManager != null) {
			downloadManager.release();
			downloadManager = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Pairs parsed firmware information with a flag telling whether it is a test build; updateFW
	 * only reads fwInfo from it.
	 */
	public class Firmware {
		public final AudioReader.FirmwareInformation fwInfo;
		public final boolean isTest;

		public Firmware(AudioReader.FirmwareInformation info, boolean isTestFirmware) {
			fwInfo = info;
			isTest = isTestFirmware;
		}
	}
}
