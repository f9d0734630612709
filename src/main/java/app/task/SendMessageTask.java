/*
 * Prepares a new outgoing message, stores it locally, updates the conversation's summary and then
 * sends it. The message takes its ids, sequence, SENDING state and timestamps from the
 * conversation and the client. Its type chooses the preview text and, for photos, a downscaled
 * JPEG copy with EXIF orientation applied. After the insert and an INSERT change event, the
 * conversation row is updated and a request id is reserved with the listener registered under it.
 * Media types without a file URL go through FileUploadTask, which sends once uploads finish; all
 * other messages are sent at once.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import app.compare.ConversationStore;
import app.upload.CallbackRegistry;
import app.upload.ChatSender;
import app.upload.FileUploadTask;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SendMessageTask implements Runnable {

	public final Conversation conversation;
	public final Message message;
	public final MilatroClient client;
	public final StatusListener listener;

	public SendMessageTask(Conversation conversation, Message message, MilatroClient client, StatusListener listener) {
		super();
		this.conversation = conversation;
		this.message = message;
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void run() {
		message.setClientId(conversation.clientId);
		message.setConversationId(conversation.convId);
		message.setSeq(conversation.lastMsgSeqReceived);
		message.setState(Message.State.SENDING);
		message
				.setLocalId(client.getDeviceId() + "-message-" + System.currentTimeMillis());
		message.setSenderId(client.getUserId());
		message.setLocalCreatedAt(System.currentTimeMillis());
		// createdAt is copied from localCreatedAt, so the two are equal until changed elsewhere.
		message.setCreatedAt(message.getLocalCreatedAt());

		// Defaults to the message text. The switch replaces it for the listed types, and any other
		// type keeps the text as preview.
		conversation.lastMsgText = message.getText();
		switch (message.getType()) {
		case 4: // audio
			conversation.lastMsgText = "Audio";
			break;
		case 2: // photo
			conversation.lastMsgText = "Photo";
			if (message.getFilePath() != null && message.getFilePath().length() > 0) {
				String path = message.getFilePath();
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				// Decodes only the bounds, which fills outWidth and outHeight without loading
				// pixels.
				bmOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bmOptions);
				int photoH = bmOptions.outHeight;
				int photoW = bmOptions.outWidth;

				// scale down so that the longer side is at most 1280 px
				float ws = 1280;
				float hs = 1280;
				// For a 4000×3000 photo the ratio is 1.333 and the photo is landscape, so the size
				// becomes 1280×960. A 3000×4000 photo becomes 960×1280. A 1000×800 photo skips
				// this block and keeps its size, and square photos take the else branch.
				if (photoW > ws || photoH > hs) {
					float scaleRatio1 = (float) photoW / photoH;

					if (photoW > photoH) {
						photoW = (int) ws;
						photoH = (int) (photoW / scaleRatio1);
					} else {
						photoH = (int) hs;
						photoW = (int) (photoH * scaleRatio1);
					}
				}
				// The full image is decoded and then scaled, with filtering, to the size computed
				// above.
				Bitmap bm = BitmapFactory.decodeFile(path);
				Bitmap resized = Bitmap.createScaledBitmap(bm, photoW, photoH, true);
				Bitmap rotated = resized;
				try {
					ExifInterface ei = new ExifInterface(path);
					// Orientation is read from the EXIF of the original file, not the scaled
					// bitmap.
					int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);
					Matrix matrix;
					matrix = new Matrix();
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						matrix.setRotate(90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						matrix.setRotate(180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						// A turn of -90 degrees is the same as 270.
						matrix.setRotate(-90);
						break;
					case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
						matrix.setScale(-1, 1);
						break;
					case ExifInterface.ORIENTATION_FLIP_VERTICAL:
						matrix.setRotate(180);
						matrix.postScale(-1, 1);
						break;
					case ExifInterface.ORIENTATION_TRANSPOSE:
						matrix.setRotate(90);
						matrix.postScale(-1, 1);
						break;
					case ExifInterface.ORIENTATION_TRANSVERSE:
						matrix.setRotate(-90);
						matrix.postScale(-1, 1);
						break;
					// Any other value, including undefined and normal, leaves the matrix null, so
					// the resized bitmap is used unchanged.
					default:
						matrix = null;
						break;
					}
					if (matrix != null) {
						rotated = Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(),
								matrix, true);
						// The intermediate is recycled only when a new rotated copy exists,
						// because otherwise rotated still refers to it.
						resized.recycle();
					}
				} catch (Exception e) {
					// Any EXIF or rotation failure is only printed, and the upright-as-decoded
					// bitmap is used.
					e.printStackTrace();
				}
				FileOutputStream out = null;
				try {
					// Writes a JPEG at quality 75 to a copy in the cache, which the message then
					// sends; the picked file itself is left as it is.
					File scaled = new File(client.getContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
					out = new FileOutputStream(scaled);
					rotated.compress(Bitmap.CompressFormat.JPEG, 75, out);
					// The path switches only after compress. If the cache file cannot be opened,
					// the original path stays.
					message.setFilePath(scaled.getPath());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// Ratio and thumbnail come from the scaled copy, so this must follow the
				// compress step.
				message.setImageRatio(ChatSender.getImageRatio(message.getFilePath()));
				message.setThumbnail(ChatSender.createThumbnail(message.getFilePath(), 2));
			}
			break;
		case 5: // file
			if (message.getFilePath() != null && message.getFilePath().length() > 0) {
				// The file name is the last path segment, so /sdcard/docs/a.pdf gives a.pdf, used
				// as both preview text and fileName. File.length gives 0 for a file that does not
				// exist.
				String[] array = message.getFilePath().split("/");
				conversation.lastMsgText = array[array.length - 1];
				message.setFileName(conversation.lastMsgText);
				File file = new File(message.getFilePath());
				message.setFileLength(file.length());
			}
			break;
		case 3: // video
			conversation.lastMsgText = "Video";
			if (message.getFilePath() != null && message.getFilePath().length() > 0) {
				// The thumbnail comes first because the ratio is measured on the thumbnail, not on
				// the video file.
				message.setThumbnail(ChatSender.createThumbnail(message.getFilePath(), 3));
				message.setImageRatio(ChatSender.getImageRatio(message.getThumbnail()));
			}
			break;
		case 11: // sticker
			conversation.lastMsgText = "Sticker";
			break;
		case 10: // contact
			conversation.lastMsgText = "Contact";
			break;
		case 9: // location
			conversation.lastMsgText = "Location";
			break;
		}
		// Text is overwritten with the preview, so a photo's text becomes Photo and a file's
		// becomes its name.
		message.setText(conversation.lastMsgText);

		// The message is inserted before the conversation update and before any send. The change
		// listener, when set, hears an INSERT for it.
		ConversationStore.getInstance(client.getContext()).insertMessage(message);
		ChangeEventListenter listenter = client.getChangeEventListener();
		if (listenter != null) {
			listenter.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, message));
		}

		// The conversation summary now mirrors this message in SENDING state, and updateAt equals
		// the message's creation time.
		conversation.lastMsgType = message.getType();
		conversation.lastMsgSender = message.getSenderId();
		conversation.lastTimeNewMsg = message.getCreatedAt();
		conversation.updateAt = conversation.lastTimeNewMsg;
		conversation.lastMsgState = Message.State.SENDING.getValue();
		ConversationStore.getInstance(client.getContext()).updateConversation(conversation, conversation.clientId);

		int requestId = 0;
		// Read and increment share one lock, so concurrent tasks never receive the same id.
		synchronized (CallbackRegistry.lock) {
			requestId = CallbackRegistry.requestCounter + 1;
			CallbackRegistry.requestCounter = requestId;
		}

		// The listener is registered before any upload or send starts, because FileUploadTask
		// looks it up and removes it by this id.
		CallbackRegistry.statusListeners.put(requestId, listener);

		// photo, audio, video and file messages are uploaded first unless they already have a URL
		if (message.getType() == 2
				|| message.getType() == 4
				|| message.getType() == 3
				|| message.getType() == 5) {
			String fileUrl = message.getFileUrl();
			// A null, empty or whitespace-only URL means the file still needs uploading.
			if (fileUrl == null || fileUrl.trim().length() <= 0) {
				FileUploadTask task = new FileUploadTask(client, requestId, message);
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					// On API 11 and later the task runs on AsyncTask's thread pool instead of the
					// default executor.
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Message[0]);
				} else {
					task.execute();
				}
			} else {
				// A file that already has a URL is sent directly, without uploading it again.
				ChatSender.sendMessage(client, requestId, message);
			}
		} else {
			ChatSender.sendMessage(client, requestId, message);
		}
	}
}
