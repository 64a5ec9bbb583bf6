// Stand-in for Minecraft 1.20.1's Property: a named block state property and the values it may take.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Equal here only to itself; the game also matches properties by type, name and values.
 */
public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;

	protected Property(String name, List<T> values) {
		this.name = name;
		this.values = List.copyOf(values);
	}

	public String m_61708_() {
		return name;
	}

	public Collection<T> m_6908_() {
		return values;
	}

	public String m_6940_(Comparable<?> value) {
		return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value);
	}

	public Optional<T> m_6215_(String text) {
		return values.stream().filter(v -> m_6940_(v).equals(text)).findFirst();
	}

	@Override
	public String toString() {
		return name;
	}
}
