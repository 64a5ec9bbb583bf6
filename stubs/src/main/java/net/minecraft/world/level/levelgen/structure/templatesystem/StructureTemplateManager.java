// Stand-in for Minecraft 1.20.1's StructureTemplateManager: templates read once from data/<ns>/structures/<path>.nbt (gzipped NBT) on the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.main.Output;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
	private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new ConcurrentHashMap<>();

	/**
	 * Reads only classpath data here; the game first looks in the world's generated structures
	 * folder, then data packs.
	 */
	public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
		return templates.computeIfAbsent(id, k -> {
			String path = "structures/" + id.m_135815_() + ".nbt";
			try (InputStream in = getClass().getResourceAsStream("/data/" + id.m_135827_() + "/" + path)) {
				if (in != null)
					return Optional.of(new StructureTemplate(NbtIo.readCompressed(in)));
			} catch (IOException e) {
				Output.line("[console error] " + e.getMessage());
				return Optional.empty();
			}
			Output.line("[missing resource] " + id.m_135827_() + ":" + path);
			return Optional.empty();
		});
	}
}
