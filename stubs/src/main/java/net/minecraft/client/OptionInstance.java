// Stand-in for Minecraft 1.20.1's OptionInstance: one client option's value; a change prints [option].
package net.minecraft.client;

import java.util.Objects;

import net.minecraft.client.main.Output;

public class OptionInstance<T> {
	private final String name;
	private volatile T value;

	public OptionInstance(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public T m_231551_() {
		return value;
	}

	public void m_231514_(T newValue) {
		if (!Objects.equals(value, newValue)) {
			value = newValue;
			Output.line("[option] " + name + " " + newValue);
		}
	}
}
