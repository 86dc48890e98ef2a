package com.torvedor.main.util;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records AMR audio from the microphone to <external storage>/icar/<file name>.
 */
public class AudioRecorder {

	private MediaRecorder recorder;

	/**
	 * Starts recording to icar/fileName on external storage, creating the folder if needed.
	 */
	public void start(String fileName) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "icar");
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("Cannot create " + dir);
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(new File(dir, fileName).getAbsolutePath());
		recorder.prepare();
		recorder.start();
	}

	/**
	 * Stops and releases the recorder. A recording too short to hold any data is dropped.
	 */
	public void stop() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		recorder.release();
		recorder = null;
	}

	/**
	 * The largest amplitude since the last call, 0 when not recording. Called from a worker thread
	 * while stop() may run on the main thread.
	 */
	public double getAmplitude() {
		MediaRecorder current = recorder;
		if (current == null) {
			return 0;
		}
		try {
			return current.getMaxAmplitude();
		} catch (IllegalStateException e) {
			return 0;
		}
	}
}
