/*
 * Plays one alarm sound on its own daemon thread: a sound file when a name is given, or a
 * generated tone for null or an empty name. Any exception on either path falls back to the system
 * beep.
 */
package quarezo.util;

import java.awt.Toolkit;
import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays the acoustic alarm in the background: the given sound file, or for "" a short generated
 * tone. Where the machine has no audio line it beeps.
 */
public class Audio extends Thread {

	private static final float SAMPLE_RATE = 8000f;

	private final String fileName;

	public Audio(String fileName) {
		super("Audio");
		this.fileName = fileName;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			if (fileName != null && fileName.length() > 0)
				playFile();
			else
				playTone(880, 600);
		} catch (Exception e) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	private void playFile() throws Exception {
		AudioInputStream in = AudioSystem.getAudioInputStream(new File(fileName));
		Clip clip = AudioSystem.getClip();
		clip.open(in);
		clip.start();
		// start returns at once while the clip plays on, so the thread sleeps for the clip's
		// length in milliseconds plus 100 before closing it.
		Thread.sleep(clip.getMicrosecondLength() / 1000 + 100);
		clip.close();
	}

	private void playTone(int frequency, int millis) throws Exception {
		AudioFormat format = new AudioFormat(SAMPLE_RATE, 8, 1, true, false);
		// 8000 samples a second for 600 ms gives 4800 one-byte samples; an amplitude of 100 stays
		// inside the signed 8-bit range.
		byte[] samples = new byte[(int) (SAMPLE_RATE * millis / 1000)];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (byte) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 100);
		SourceDataLine line = AudioSystem.getSourceDataLine(format);
		line.open(format);
		line.start();
		line.write(samples, 0, samples.length);
		line.drain();
		line.close();
	}
}
