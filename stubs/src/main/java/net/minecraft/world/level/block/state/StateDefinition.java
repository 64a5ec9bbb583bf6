// Stand-in for Minecraft 1.20.1's StateDefinition: all states of a block, one per combination of its property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final Map<String, Property<?>> properties;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

	private StateDefinition(O owner, Map<String, Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
		this.properties = properties;
		List<Map<Property<?>, Comparable<?>>> combos = List.of(new LinkedHashMap<>());
		for (Property<?> p : properties.values()) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> c : combos)
				for (Comparable<?> v : p.m_6908_()) {
					Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
					m.put(p, v);
					next.add(m);
				}
			combos = next;
		}
		for (Map<Property<?>, Comparable<?>> c : combos)
			states.put(c, factory.apply(owner, c));
	}

	public S m_61090_() {
		return states.values().iterator().next();
	}

	public Property<?> m_61081_(String name) {
		return properties.get(name);
	}

	S with(Map<Property<?>, Comparable<?>> values) {
		return states.get(values);
	}

	public static class Builder<O, S> {
		private final O owner;
		private final Map<String, Property<?>> properties = new TreeMap<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		/**
		 * Checks only for a duplicate name here; the game also rejects bad names and properties
		 * with fewer than two values.
		 */
		public Builder<O, S> m_61104_(Property<?>... added) {
			for (Property<?> p : added)
				if (properties.put(p.m_61708_(), p) != null)
					throw new IllegalArgumentException(owner + " has duplicate property: " + p.m_61708_());
			return this;
		}

		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			return new StateDefinition<>(owner, properties, factory);
		}
	}
}
