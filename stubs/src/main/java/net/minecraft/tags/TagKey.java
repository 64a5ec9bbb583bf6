// Stand-in for Minecraft 1.20.1's TagKey: a named tag and, here, the set of entries bound to it.
package net.minecraft.tags;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
	private final ResourceLocation location;
	private final Set<T> values = ConcurrentHashMap.newKeySet();

	public TagKey(ResourceLocation location) {
		this.location = location;
	}

	public boolean contains(T value) {
		return values.contains(value);
	}

	@SafeVarargs
	public final void add(T... added) {
		values.addAll(Set.of(added));
	}

	@Override
	public String toString() {
		return "TagKey[" + location + "]";
	}
}
