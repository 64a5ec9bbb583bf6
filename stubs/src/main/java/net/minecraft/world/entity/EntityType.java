// Stand-in for Minecraft 1.20.1's EntityType (with Forge's builder options): a factory for entities with their size, named by its registry key.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.decoration.Painting;

public class EntityType<T extends Entity> {
	public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>(null, new ResourceLocation("player"), EntityDimensions.m_20395_(0.6F, 1.8F));
	private final EntityFactory<T> factory;
	private final ResourceLocation fixedId;
	private final EntityDimensions dimensions;

	private EntityType(EntityFactory<T> factory, ResourceLocation fixedId, EntityDimensions dimensions) {
		this.factory = factory;
		this.fixedId = fixedId;
		this.dimensions = dimensions;
	}

	public T m_20615_(Level level) {
		return factory == null ? null : factory.m_20721_(this, level);
	}

	public EntityDimensions m_20680_() {
		return dimensions;
	}

	public ResourceLocation id() {
		return fixedId != null ? fixedId : ForgeRegistries.ENTITY_TYPES.getKey(this);
	}

	public String m_20675_() {
		return "entity." + id().m_135827_() + "." + id().m_135815_().replace('/', '.');
	}

	public Component m_20676_() {
		return Component.m_237115_(m_20675_());
	}

	@Override
	public String toString() {
		return String.valueOf(id());
	}

	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

		private Builder(EntityFactory<T> factory) {
			this.factory = factory;
		}

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
			// Ignores the category, which Minecraft's built type keeps.
			return new Builder<>(factory);
		}

		public Builder<T> m_20699_(float width, float height) {
			dimensions = EntityDimensions.m_20395_(width, height);
			return this;
		}

		public Builder<T> m_20719_() {
			return this;
		}

		/**
		 * This and the next three ignore their values, which Forge's builder stores for network
		 * tracking and client spawning.
		 */
		public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
			return this;
		}

		public Builder<T> setTrackingRange(int range) {
			return this;
		}

		public Builder<T> setUpdateInterval(int interval) {
			return this;
		}

		public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory) {
			return this;
		}

		public EntityType<T> m_20712_(String id) {
			return new EntityType<>(factory, null, dimensions);
		}
	}

	public static final EntityType<ArmorStand> ARMOR_STAND = vanilla("armor_stand", ArmorStand::new, 0.5F, 1.975F);
	public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25F, 0.25F);

	private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height) {
		EntityType<T> type = new EntityType<>(factory, new ResourceLocation(name), EntityDimensions.m_20395_(width, height));
		ForgeRegistries.ENTITY_TYPES.register(type.fixedId, type);
		return type;
	}

	public static final EntityType<Pig> f_20510_ = animal("pig", Pig::new, 0.9F, 0.9F, 10.0, 0.25);
	public static final EntityType<Cow> f_20557_ = animal("cow", Cow::new, 0.9F, 1.4F, 10.0, 0.2);
	public static final EntityType<Sheep> f_20520_ = animal("sheep", Sheep::new, 0.9F, 1.3F, 8.0, 0.23);
	public static final EntityType<Chicken> f_20555_ = animal("chicken", Chicken::new, 0.4F, 0.7F, 4.0, 0.25);
	public static final EntityType<Pig> PIG = f_20510_;

	// A vanilla animal, registered as minecraft:<name> with its size, health and speed.
	private static <T extends Mob> EntityType<T> animal(String name, EntityFactory<T> factory, float width, float height, double health, double speed) {
		EntityType<T> type = new EntityType<>(factory, null, EntityDimensions.m_20395_(width, height));
		ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
		DefaultAttributes.put(type, Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, speed).m_22265_());
		return type;
	}

	// Makes the entity at the centre of the block's floor, turned a random way, and adds it to the level
	// unless a FinalizeSpawn handler cancels the spawn (then null).
	public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
		T entity = m_20615_(level);
		if (entity != null) {
			// The yaw lies in 0 to 360 here, where Minecraft wraps it to -180 to 180 and turns a
			// mob's head and body to match.
			entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
			if (!MobSpawnEvent.FinalizeSpawn.fire(entity, level, reason))
				return null;
			level.m_7967_(entity);
		}
		return entity;
	}

	public T create(Level level) {
		return m_20615_(level);
	}

	public static final EntityType<Painting> PAINTING = vanilla("painting", Painting::new, 0.5F, 0.5F);

}
