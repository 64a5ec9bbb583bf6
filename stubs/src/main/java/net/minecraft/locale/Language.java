// Stand-in for Minecraft 1.20.1's Language: en_us.json of every namespace on the class path, keys falling back to themselves.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Language {
	private static Language instance;
	private final Map<String, String> table = new HashMap<>();

	public static synchronized Language m_128107_() {
		if (instance == null) {
			instance = new Language();
			try {
				Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
				while (roots.hasMoreElements())
					instance.loadFrom(roots.nextElement());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	private void loadFrom(URL assets) throws Exception {
		// Only class path roots that are plain directories are read here, so lang files packed
		// inside jars are skipped. The game reads its default table from its own en_us.json
		// resource.
		if (!"file".equals(assets.getProtocol()))
			return;
		java.io.File[] namespaces = new java.io.File(assets.toURI()).listFiles();
		if (namespaces == null)
			return;
		for (java.io.File ns : namespaces) {
			java.io.File lang = new java.io.File(ns, "lang/en_us.json");
			if (!lang.isFile())
				continue;
			try (InputStreamReader r = new InputStreamReader(lang.toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
					table.put(e.getKey(), e.getValue().getAsString());
			}
		}
	}

	public String m_6834_(String key) {
		return table.getOrDefault(key, key);
	}

	public boolean m_6722_(String key) {
		return table.containsKey(key);
	}
}
