// Stand-in for Minecraft 1.20.1's Level: a dimension's entities, time and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.client.main.Output;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<ResourceKey<Level>> DIMENSION_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("dimension"));
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION_REGISTRY, new ResourceLocation("overworld"));
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final ResourceKey<Level> dimension;
	protected final List<Entity> entities = new CopyOnWriteArrayList<>();
	protected volatile long dayTime;
	protected volatile long gameTime;
	private static final int MIN_Y = -64, MAX_Y = 320;
	private final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();
	private final Map<Long, Integer> columnTops = new ConcurrentHashMap<>();
	private final Set<BlockPos> lights = ConcurrentHashMap.newKeySet();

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

	/**
	 * Always null here, on either side; the game's server-side levels return their server.
	 */
	public MinecraftServer m_7654_() {
		return null;
	}

	public MinecraftServer getServer() {
		return m_7654_();
	}

	public List<Entity> entities() {
		return entities;
	}

	/**
	 * A twice-added entity is listed twice here; the game's server level refuses a known UUID.
	 */
	public boolean m_7967_(Entity entity) {
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, false)))
			return false;
		entity.setLevel(this);
		entities.add(entity);
		if (!f_46443_ && !(entity instanceof Player))
			Output.line("[entity+] " + entity.m_6095_() + " #" + entity.m_19879_() + " at " + Output.at(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
		return true;
	}

	public boolean removeEntity(Entity entity) {
		return entities.remove(entity) && !(entity instanceof Player);
	}

	/**
	 * The excluded player, volume and pitch change nothing here; the game's server skips that
	 * player and ranges by volume.
	 */
	public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		if (!f_46443_ && sound != null)
			Output.line("[sound] " + sound.m_11660_() + " at " + Output.at(x, y, z));
	}

	public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}

	// The nearest player within the distance of the entity (any distance when it is negative).
	public Player m_45930_(Entity entity, double distance) {
		// Spectators count here; the game skips them.
		Player nearest = null;
		for (Entity e : entities)
			if (e instanceof Player p && (distance < 0 || entity.m_20280_(p) < distance * distance) && (nearest == null || entity.m_20280_(p) < entity.m_20280_(nearest)))
				nearest = p;
		return nearest;
	}

	// The flat overworld: bedrock at -64, stone up to 59, dirt 60-62, grass at 63, air above; other dimensions start empty.
	private BlockState generated(int y) {
		if (!dimension.equals(f_46428_) || y < MIN_Y || y > 63)
			return Blocks.f_50016_.m_49966_();
		return (y == MIN_Y ? Blocks.f_50752_ : y < 60 ? Blocks.f_50069_ : y < 63 ? Blocks.f_50493_ : Blocks.f_50440_).m_49966_();
	}

	private int columnTop(int x, int z) {
		return Math.max(dimension.equals(f_46428_) ? 63 : MIN_Y - 1, columnTops.getOrDefault(((long) x << 32) ^ (z & 0xffffffffL), MIN_Y - 1));
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		// Above or below the build height this gives plain air, where the game gives void air.
		BlockState state = blocks.get(pos);
		return state != null ? state : generated(pos.m_123342_());
	}

	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		// Flags are ignored: no neighbour updates, and the old and new blocks always hear moving
		// as false, which the game takes from the flags.
		int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
		if (y < MIN_Y || y >= MAX_Y)
			return false;
		BlockPos at = pos.m_7949_();
		BlockState old = blocks.put(at, state);
		if (old == null)
			old = generated(y);
		if (old == state)
			return false;
		updateBlockEntity(at, old, state);
		columnTops.merge(((long) x << 32) ^ (z & 0xffffffffL), y, Math::max);
		if (state.m_60791_() > 0)
			lights.add(at);
		else
			lights.remove(at);
		if (!f_46443_) {
			Output.line("[block] " + x + " " + y + " " + z + " " + old + " -> " + state);
			old.m_60734_().m_6810_(old, this, at, state, false);
			state.m_60734_().m_6807_(state, this, at, old, false);
		}
		return true;
	}

	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	public boolean m_7471_(BlockPos pos, boolean moving) {
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), moving ? 67 : 3);
	}

	// Item drops are not modelled, so drop only matters to the caller.
	@Override
	public boolean m_46961_(BlockPos pos, boolean drop) {
		// Air always replaces the block here, where the game leaves a fluid that stood in it.
		return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	@Override
	public boolean m_46859_(BlockPos pos) {
		return m_8055_(pos).m_60795_();
	}

	@Override
	public int m_6924_(Heightmap.Types type, int x, int z) {
		// The type is ignored: each stops at the first non-air block, where the game's
		// motion-blocking types pass over flowers.
		for (int y = columnTop(x, z); y >= MIN_Y; y--)
			if (!m_8055_(new BlockPos(x, y, z)).m_60795_())
				return y + 1;
		return MIN_Y;
	}

	@Override
	public boolean m_45527_(BlockPos pos) {
		int x = pos.m_123341_(), z = pos.m_123343_();
		for (int y = columnTop(x, z); y > pos.m_123342_(); y--) {
			BlockPos above = new BlockPos(x, y, z);
			if (!m_8055_(above).m_60812_(this, above).m_83281_())
				return false;
		}
		return true;
	}

	// Sky light is 15 under open sky, else 0; block light is the strongest emission less the
	// Manhattan distance to its source.
	@Override
	public int m_45517_(LightLayer layer, BlockPos pos) {
		if (layer == LightLayer.SKY)
			return m_45527_(pos) ? 15 : 0;
		// Blocks do not stop block light here, unlike the game.
		int light = 0;
		for (BlockPos p : lights)
			light = Math.max(light, m_8055_(p).m_60791_() - Math.abs(p.m_123341_() - pos.m_123341_()) - Math.abs(p.m_123342_() - pos.m_123342_()) - Math.abs(p.m_123343_() - pos.m_123343_()));
		return light;
	}

	/**
	 * Scheduled ticks are dropped, so a block's tick never runs, where the game runs it after the
	 * delay.
	 */
	@Override
	public void m_186460_(BlockPos pos, Block block, int delay) {
	}

	public boolean m_46462_() {
		// The game goes by how dark the sky is, so weather and fixed-time dimensions change the
		// answer; here only the day time counts.
		long time = Math.floorMod(dayTime, 24000L);
		return time >= 13000 && time < 23000;
	}

	public boolean isNight() {
		return m_46462_();
	}

	private final Map<BlockPos, BlockEntity> blockEntities = new ConcurrentHashMap<>();

	// A block entity stays while its block does; a new block gets the one its type carries, if any.
	private void updateBlockEntity(BlockPos pos, BlockState old, BlockState state) {
		if (old.m_60734_() == state.m_60734_())
			return;
		blockEntities.remove(pos);
		BlockEntity entity = BlockEntityType.create(pos, state);
		if (entity != null) {
			entity.m_142339_(this);
			blockEntities.put(pos, entity);
		}
	}

	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	/**
	 * Does nothing here; the game's server sends the change to nearby players.
	 */
	public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {
	}

	/**
	 * Every position counts as loaded here.
	 */
	public boolean m_46749_(BlockPos pos) {
		return true;
	}

	// A sound played on this side only: the client hears it, the server plays nothing.
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		if (f_46443_ && sound != null)
			Output.line("[sound] " + sound.m_11660_() + " at " + Output.at(x, y, z));
	}

	// The entities of the class whose boxes meet the box and pass the filter.
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities)
			if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e)))
				found.add(type.cast(e));
		return found;
	}

	// The first block collision box (or outline) along the ray (the cells it crosses, sampled every 0.05), with the face it enters by.
	public BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.from, d = context.to.m_82546_(from);
		double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, v = {d.f_82479_, d.f_82480_, d.f_82481_};
		int steps = (int) Math.ceil(d.m_82553_() / 0.05);
		BlockPos last = null;
		for (int i = 0; i <= steps; i++) {
			BlockPos pos = BlockPos.m_274446_(from.m_82549_(d.m_82490_((double) i / Math.max(1, steps))));
			if (pos.equals(last))
				continue;
			last = pos;
			double best = 2;
			int axis = -1;
			for (AABB b : (context.block == ClipContext.Block.OUTLINE ? m_8055_(pos).m_60808_(this, pos) : m_8055_(pos).m_60812_(this, pos)).m_83299_()) {
				double[] lo = {b.f_82288_ + pos.m_123341_(), b.f_82289_ + pos.m_123342_(), b.f_82290_ + pos.m_123343_()};
				double[] hi = {b.f_82291_ + pos.m_123341_(), b.f_82292_ + pos.m_123342_(), b.f_82293_ + pos.m_123343_()};
				double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
				int enterAxis = -1;
				for (int a = 0; a < 3; a++) {
					if (Math.abs(v[a]) < 1e-9) {
						if (o[a] < lo[a] || o[a] > hi[a])
							exit = -1;
						continue;
					}
					double t1 = (lo[a] - o[a]) / v[a], t2 = (hi[a] - o[a]) / v[a];
					if (Math.min(t1, t2) > enter) {
						enter = Math.min(t1, t2);
						enterAxis = a;
					}
					exit = Math.min(exit, Math.max(t1, t2));
				}
				if (enter >= 0 && enter <= exit && enter <= 1 && enter < best) {
					best = enter;
					axis = enterAxis;
				}
			}
			if (axis >= 0) {
				Direction face = axis == 0 ? (v[0] > 0 ? Direction.WEST : Direction.EAST) : axis == 1 ? (v[1] > 0 ? Direction.DOWN : Direction.UP) : (v[2] > 0 ? Direction.NORTH : Direction.SOUTH);
				return new BlockHitResult(from.m_82549_(d.m_82490_(best)), face, pos, false);
			}
		}
		return BlockHitResult.m_82426_(context.to, Direction.m_122366_(v[0], v[1], v[2]).m_122424_(), BlockPos.m_274446_(context.to));
	}

	// A level event (the number the game gives a sound or particle effect) sent to the clients.
	public void m_5898_(Player except, int type, BlockPos pos, int data) {
		if (!f_46443_)
			Output.line("[levelevent] " + type + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
	}

	// A block event (a chest's lid: type 1, data the number of viewers) sent to the clients.
	public void m_7696_(BlockPos pos, Block block, int type, int data) {
		if (!f_46443_)
			Output.line("[blockevent] " + ForgeRegistries.BLOCKS.getKey(block) + " " + type + " " + data + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
	}

	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		return m_6443_(type, box, e -> true);
	}

	public DifficultyInstance m_6436_(BlockPos pos) {
		return new DifficultyInstance();
	}

	public DamageSources m_269111_() {
		return new DamageSources();
	}

	public List<Entity> m_45933_(Entity except, AABB box) {
		return m_6443_(Entity.class, box, e -> e != except);
	}

	// True when no block collision box meets the box.
	public boolean m_45772_(AABB box) {
		for (BlockPos p : BlockPos.m_121976_((int) Math.floor(box.f_82288_), (int) Math.floor(box.f_82289_), (int) Math.floor(box.f_82290_), (int) Math.floor(box.f_82291_),
				(int) Math.floor(box.f_82292_), (int) Math.floor(box.f_82293_)))
			for (AABB b : m_8055_(p).m_60812_(this, p).m_83299_())
				if (new AABB(b.f_82288_ + p.m_123341_(), b.f_82289_ + p.m_123342_(), b.f_82290_ + p.m_123343_(), b.f_82291_ + p.m_123341_(), b.f_82292_ + p.m_123342_(),
						b.f_82293_ + p.m_123343_()).m_82381_(box))
					return false;
		return true;
	}

	public FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	// The world spawn, where the player logs in.
	public BlockPos m_220360_() {
		// Fixed here, where the game reads it from the world's saved data.
		return new BlockPos(0, 64, 0);
	}

	public RandomSource m_213780_() {
		return f_46441_;
	}

	public long getDayTime() {
		return m_46468_();
	}

	public long getGameTime() {
		return m_46467_();
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		return m_6443_(type, box, filter);
	}

	public boolean addFreshEntity(Entity entity) {
		return m_7967_(entity);
	}

	public Player getNearestPlayer(Entity entity, double distance) {
		return m_45930_(entity, distance);
	}

	public BlockPos getSharedSpawnPos() {
		return m_220360_();
	}

	public RandomSource getRandom() {
		return m_213780_();
	}
}
