// Stand-in host's microphone: a javax.sound.sampled mixer provider with one "Stand-in microphone" whose TargetDataLine streams, at the pace of real time, the PCM of the WAV file named by the system property stalker.mic (silence when unset or once the file has ended).
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class StandInMicrophone extends MixerProvider {
	private static final Mixer.Info INFO = new Mixer.Info("Stand-in microphone", "The Stalker host", "Streams the WAV file named by stalker.mic", "1.0") {
	};
	private static final Map<Class<?>, Object> ZERO = Map.of(boolean.class, false, int.class, 0, long.class, 0L, float.class, 0f);

	private interface Handler {
		Object call(String method, Object[] args) throws Exception;
	}

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] {INFO};
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (!INFO.equals(info))
			throw new IllegalArgumentException("Mixer not supported: " + info);
		return proxy(Mixer.class, (method, args) -> switch (method) {
			case "getMixerInfo" -> INFO;
			case "isLineSupported" -> args[0] instanceof DataLine.Info line && line.getLineClass() == TargetDataLine.class;
			// Any line request gives a new capture line, whatever it asks for; a sound card's
			// mixer throws for lines it cannot give.
			case "getLine" -> proxy(TargetDataLine.class, new Recording()::call);
			default -> null;
		});
	}

	private static <T> T proxy(Class<T> type, Handler handler) {
		return type.cast(Proxy.newProxyInstance(StandInMicrophone.class.getClassLoader(), new Class<?>[] {type}, (self, m, args) -> {
			Object result = switch (m.getName()) {
				case "equals" -> self == args[0];
				case "hashCode" -> System.identityHashCode(self);
				case "toString" -> INFO.getName();
				default -> handler.call(m.getName(), args);
			};
			// Calls not handled give null or zero, so isRunning, isActive and available report
			// false or 0 even after start, unlike a real capture line.
			return result != null || !m.getReturnType().isPrimitive() ? result : ZERO.get(m.getReturnType());
		}));
	}

	private static class Recording {
		private AudioFormat format;
		private byte[] data;
		private long start, position;
		private boolean open;

		Object call(String method, Object[] args) throws Exception {
			switch (method) {
				case "open" -> {
					format = (AudioFormat) args[0];
					String file = System.getProperty("stalker.mic");
					data = file == null ? new byte[0] : AudioSystem.getAudioInputStream(format, AudioSystem.getAudioInputStream(new File(file))).readAllBytes();
					open = true;
				}
				case "start" -> {
					start = System.nanoTime();
					position = 0;
				}
				case "close" -> open = false;
				case "isOpen" -> {
					return open;
				}
				case "getFormat" -> {
					return format;
				}
				case "read" -> {
					return read((byte[]) args[0], (int) args[1], (int) args[2]);
				}
			}
			return null;
		}

		private int read(byte[] buffer, int offset, int length) throws InterruptedException {
			length -= length % format.getFrameSize();
			long perSecond = (long) (format.getFrameRate() * format.getFrameSize());
			for (long ready; (ready = (System.nanoTime() - start) * perSecond / 1_000_000_000L) < position + length;)
				Thread.sleep(Math.max(1, (position + length - ready) * 1000 / perSecond));
			for (int i = 0; i < length; i++, position++)
				buffer[offset + i] = position < data.length ? data[(int) position] : 0;
			return length;
		}
	}
}
