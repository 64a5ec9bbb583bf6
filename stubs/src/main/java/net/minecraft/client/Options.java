// Stand-in for Minecraft 1.20.1's Options: the language code and the gamma (brightness) option.
package net.minecraft.client;

public class Options {
	public String f_92075_ = "en_us";
	private final OptionInstance<Double> gamma = new OptionInstance<>("gamma", 0.5);

	public OptionInstance<Double> m_231927_() {
		return gamma;
	}

	// The language setting under its other name; nothing here changes the language, so both stay en_us.
	public String languageCode = f_92075_;
}
