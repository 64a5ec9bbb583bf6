// Stand-in for Minecraft 1.20.1's LanguageManager: the selected language is the options' language code.
package net.minecraft.client.resources.language;

import net.minecraft.client.Options;

public class LanguageManager {
	private final Options options;

	public LanguageManager(Options options) {
		this.options = options;
	}

	public String m_264236_() {
		return options.f_92075_;
	}
}
