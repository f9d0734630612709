/*
 * Uploads a message's file to the server in the background, along with its thumbnail for photo and
 * video messages. It then records the returned file names on the message and sends it.
 * doInBackground posts multipart requests with the client's access token and reports progress for
 * the main file through the listener registered under requestId. It returns two names, each empty
 * where its step failed. onPostExecute either reports failure to that listener or saves the
 * message and sends it under the same requestId.
 */
package app.upload;

import android.os.AsyncTask;

import app.compare.ConversationStore;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadTask extends AsyncTask<Message, Integer, String[]> {

	/**
	 * Total multipart size of the main file, set just before the request executes and read through
	 * getContentLength.
	 */
	public long contentLength = 0;
	public HttpClient httpClient;

	public MilatroClient client;
	public int requestId;
	public Message message;

	public HttpPost uploadPost;

	public FileUploadTask(MilatroClient milatroClient, int reqId, Message mes) {
		client = milatroClient;
		requestId = reqId;
		message = mes;
	}

	public static long getContentLength(FileUploadTask task) {
		return task.contentLength;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(Integer... progress) {
	}

	@Override
	public String[] doInBackground(Message... params) {
		String result = null;
		String emResult = null;
		try {
			httpClient = new DefaultHttpClient();
			uploadPost = new HttpPost(vn.galvevik.utils.BuildConfig.HOST + "/v1/file/upload?uploadType=multipart");
			uploadPost.addHeader("X-MILATRO-AUTH", client.getAccessToken());

			// The listener is looked up but not removed, so it stays registered for the send that
			// follows a successful upload.
			StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
			MultipartEntity entity = new ProgressMultipartEntity(new UploadProgressListener(this, listener));
			File file = new File(message.getFilePath());
			entity.addPart("file", new FileBody(file));
			uploadPost.setEntity(entity);
			contentLength = entity.getContentLength();
			HttpResponse response = httpClient.execute(uploadPost);

			HttpEntity resEntity = response.getEntity();
			int res = response.getStatusLine().getStatusCode();
			// Only a 200 body can parse. Any other status yields plain text, which makes the JSON
			// parse below throw, so that slot stays empty.
			if (res == 200) {
				result = EntityUtils.toString(resEntity);
			} else {
				result = "Error occurred! Http Status Code: " + res;
			}

			int type = message.getType();
			// video (3) and photo (2) messages also upload their thumbnail
			if (type == 3 || type == 2) {
				// The thumbnail reuses the same post and client with a plain MultipartEntity, so
				// its progress is not reported.
				File f = new File(message.getThumbnail());
				entity = new MultipartEntity();
				FileBody fBody = new FileBody(f);
				entity.addPart("file", fBody);
				uploadPost.setEntity(entity);
				HttpResponse res1 = httpClient.execute(uploadPost);
				HttpEntity resEntity1 = res1.getEntity();
				int res1_ = res1.getStatusLine().getStatusCode();
				if (res1_ == 200) {
					emResult = EntityUtils.toString(resEntity1);
				} else {
					emResult = "Error occurred! Http Status Code: " + res1_;
				}
			}
		} catch (IOException e) {
			// An IOException leaves result or emResult null. The finally block shuts the
			// connection manager down in every case.
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Both slots start empty, and a slot gets a value only when its reply parses with r equal
		// to 0.
		String[] fileUrl = new String[] { "", "" };
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A reply counts only when r is 0; then its filename becomes the slot's value.
				if (jsonObject.getInt("r") == 0) {
					fileUrl[0] = jsonObject.getString("filename");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (emResult != null) {
			try {
				JSONObject jsonObject = new JSONObject(emResult);
				if (jsonObject.getInt("r") == 0) {
					fileUrl[1] = jsonObject.getString("filename");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fileUrl;
	}

	@Override
	public void onPostExecute(String[] result) {
		// doInBackground always returns two slots. An empty file URL means the upload failed: the
		// listener hears the error and nothing is sent. Otherwise both URLs get set, the thumbnail's
		// possibly to "".
		if (result != null && result.length > 0) {
			if (result[0].length() == 0) {
				StatusListener listener = CallbackRegistry.statusListeners.remove(requestId);
				if (listener != null) {
					listener.onError(new MilatroError(-1, "Failed to upload the file."));
				}
				return;
			}
			message.setFileUrl(result[0]);
			if (result.length > 1) {
				message.setThumbnailUrl(result[1]);
			}
			ConversationStore.getInstance(client.getContext()).updateMessage(message);
			ChatSender.sendMessage(client, requestId, message);
		}
	}
}
