// Stand-in for Minecraft 1.20.1's Level: a dimension's entities, time and sounds.
package net.minecraft.world.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.main.Output;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
	public static final ResourceKey<ResourceKey<Level>> DIMENSION_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("dimension"));
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("overworld"));
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final ResourceKey<Level> dimension;
	protected final List<Entity> entities = new CopyOnWriteArrayList<>();
	protected volatile long dayTime;
	protected volatile long gameTime;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.f_46443_ = clientSide;
	}

	public boolean m_5776_() {
		return f_46443_;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public long m_46468_() {
		return dayTime;
	}

	public long m_46467_() {
		return gameTime;
	}

	public MinecraftServer m_7654_() {
		return null;
	}

	public MinecraftServer getServer() {
		return m_7654_();
	}

	public List<Entity> entities() {
		return entities;
	}

	public boolean m_7967_(Entity entity) {
		entity.setLevel(this);
		entities.add(entity);
		if (!f_46443_ && !(entity instanceof Player))
			Output.line("[entity+] " + entity.m_6095_() + " #" + entity.m_19879_() + " at " + Output.at(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
		return true;
	}

	public boolean removeEntity(Entity entity) {
		return entities.remove(entity) && !(entity instanceof Player);
	}

	public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		if (!f_46443_ && sound != null)
			Output.line("[sound] " + sound.m_11660_() + " at " + Output.at(x, y, z));
	}
}
