// Stand-in host's output: every observable effect prints one line to standard output and is recorded for tests.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Output {
	private static final List<String> LINES = new ArrayList<>();

	public static synchronized void line(String text) {
		LINES.add(text);
		System.out.println(text);
	}

	public static synchronized int mark() {
		return LINES.size();
	}

	public static synchronized List<String> since(int mark) {
		return new ArrayList<>(LINES.subList(Math.min(mark, LINES.size()), LINES.size()));
	}

	public static String num(double v) {
		return String.format(Locale.ROOT, "%.1f", v);
	}

	public static String at(double x, double y, double z) {
		return num(x) + " " + num(y) + " " + num(z);
	}
}
