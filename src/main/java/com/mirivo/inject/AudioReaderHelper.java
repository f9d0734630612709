package com.mirivo.inject;

import com.mirivo.audioreader.AudioReader;
import com.mirivo.audioreader.AudioReaderManager;

import java.io.IOException;

/**
 * Reader steps that InjectKey runs inside an AudioReaderTask.
 */
public class AudioReaderHelper {

	/**
	 * Writes the firmware image to the reader on the audio jack: power on, show the reader's
	 * current version, write, power off. Stops before writing when the task was cancelled.
	 */
	public static void updateFirmware(InjectKey activity, AudioReaderTask task, AudioReader.FirmwareInformation information) throws IOException {
		if (information == null) {
			throw new IOException("No firmware to load");
		}
		AudioReader reader = AudioReaderManager.getReader(activity);
		try {
			reader.powerOn();
			AudioReader.Identification ident = reader.getIdent();
			activity.log("Reader " + ident.name + " v" + ident.version + "\n");
			if (task.isCanceled()) {
				throw new IOException("Firmware update cancelled");
			}
			task.setMessage("- Cập nhật firmware " + (information.version == null ? "" : information.version) + "...");
			reader.updateFirmware(information);
			activity.log("Firmware loaded: " + information.data.length + " bytes\n");
			reader.powerOff();
		} finally {
			reader.close();
		}
	}
}
