// Stand-in for Minecraft 1.20.1's Entity: id, type, level, position, rotation, motion, size, synched data, tags, persistent data, NBT flags, ticking, moving against block collision boxes, and removal.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.main.Output;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.StringTag;

public abstract class Entity implements CommandSource {
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	private final int id = NEXT_ID.getAndIncrement();
	private final EntityType<?> type;
	private Level level;
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private float yRot, xRot;
	private Vec3 deltaMovement = new Vec3(0, 0, 0);
	private final Set<String> tags = new HashSet<>();
	private CompoundTag persistentData;
	private boolean removed;
	private EntityDimensions dimensions;
	private Component customName;
	private boolean customNameVisible, invisible, noGravity, silent, invulnerable;
	/**
	 * maxUpStep is only stored: move never steps up, unlike Minecraft, which climbs ledges up to
	 * this height.
	 */
	private float maxUpStep;
	private float moveDist, nextStep;
	protected final SynchedEntityData f_19804_;
	public double f_19854_, f_19855_, f_19856_;
	public float f_19859_, f_19860_;
	public int f_19797_;
	public int f_19802_;
	public boolean f_19862_, f_19864_, f_19812_;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.m_20680_();
		this.f_19804_ = new SynchedEntityData(this);
		m_8097_();
	}

	protected void m_8097_() {
	}

	public int m_19879_() {
		return id;
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public Level m_9236_() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public void m_20084_(UUID uuid) {
		this.uuid = uuid;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(x, y, z);
	}

	public double m_20280_(Entity other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public Direction m_6350_() {
		return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[floor(yRot / 90.0 + 0.5) & 3];
	}

	public EntityDimensions m_6972_(Pose pose) {
		return type.m_20680_();
	}

	/**
	 * Always STANDING; Minecraft uses the current pose and lets Forge handlers change the size.
	 */
	public void m_6210_() {
		dimensions = m_6972_(Pose.STANDING);
	}

	public AABB m_20191_() {
		return dimensions.m_20393_(x, y, z);
	}

	public float m_20205_() {
		return dimensions.f_20377_;
	}

	/**
	 * Gives 85% of the height, 1.53 for a 1.8-tall box; Minecraft lets types override it, 1.62 for
	 * a standing player.
	 */
	public float m_20192_() {
		return dimensions.f_20378_ * 0.85F;
	}

	public void m_274367_(float height) {
		maxUpStep = height;
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	/**
	 * Takes any float, NaN too; Minecraft's yaw and pitch setters discard non-finite values.
	 */
	public void m_146922_(float value) {
		yRot = value;
	}

	public void m_146926_(float value) {
		xRot = value;
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		f_19854_ = x;
		f_19855_ = y;
		f_19856_ = z;
		m_146922_(yRot);
		m_146926_(xRot);
		f_19859_ = yRot;
		f_19860_ = xRot;
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		deltaMovement = motion;
	}

	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	public void m_6021_(double x, double y, double z) {
		m_7678_(x, y, z, yRot, xRot);
	}

	public Set<String> m_19880_() {
		return tags;
	}

	/**
	 * No cap here; Minecraft refuses new tags once an entity holds 1024.
	 */
	public boolean m_20049_(String tag) {
		return tags.add(tag);
	}

	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	public Vec2 m_20155_() {
		return new Vec2(xRot, yRot);
	}

	protected int m_8088_() {
		return 0;
	}

	public CommandSourceStack m_20203_() {
		// Casts the level, so a level that is not a ServerLevel throws ClassCastException here,
		// where Minecraft passes null.
		return new CommandSourceStack(this, m_20182_(), m_20155_(), (ServerLevel) level, m_8088_(), describe(), m_7755_(), level.m_7654_(), this);
	}

	@Override
	public void m_213846_(Component message) {
	}

	@Override
	public boolean m_6999_() {
		return false;
	}

	@Override
	public boolean m_7028_() {
		return false;
	}

	public Component m_7755_() {
		return Component.m_237113_(describe());
	}

	public Component m_5446_() {
		return customName != null ? customName : type.m_20676_();
	}

	public void m_6842_(boolean value) {
		invisible = value;
	}

	public void m_20242_(boolean value) {
		noGravity = value;
	}

	public void m_20225_(boolean value) {
		silent = value;
	}

	public void m_20331_(boolean value) {
		invulnerable = value;
	}

	public boolean m_20147_() {
		return invulnerable;
	}

	public DamageSources m_269291_() {
		return new DamageSources();
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	public boolean m_7307_(Entity other) {
		// Always false; Minecraft counts entities on the same team as allied.
		return false;
	}

	public void m_5496_(SoundEvent sound, float volume, float pitch) {
		// Always NEUTRAL; Minecraft uses the entity's own sound source, such as PLAYERS for
		// players.
		if (!silent)
			level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
	}

	/**
	 * Plays nothing here; Minecraft plays the ground block's step sound.
	 */
	protected void m_7355_(BlockPos pos, BlockState state) {
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	// Reads what an entity's NBT sets (as /summon gives it), then the subclass's own keys.
	public void m_20258_(CompoundTag tag) {
		ListTag rotation = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
		// Keeps the current rotation unless two floats are given; Minecraft takes 0 for a missing
		// one, and also reads Pos, Motion and UUID.
		if (rotation.size() == 2) {
			m_146922_(rotation.m_128775_(0));
			m_146926_(rotation.m_128775_(1));
		}
		// Adds to the tags already held; Minecraft clears them first and reads at most 1024.
		ListTag list = tag.m_128437_("Tags", Tag.TAG_STRING);
		for (int i = 0; i < list.size(); i++)
			tags.add(list.m_128778_(i));
		if (tag.m_128441_("CustomName"))
			customName = Component.m_237113_(textOf(JsonParser.parseString(tag.m_128461_("CustomName"))));
		customNameVisible = tag.m_128471_("CustomNameVisible");
		invisible = tag.m_128471_("Invisible");
		noGravity = tag.m_128471_("NoGravity");
		silent = tag.m_128471_("Silent");
		invulnerable = tag.m_128471_("Invulnerable");
		m_7378_(tag);
	}

	protected void m_7378_(CompoundTag tag) {
	}

	// The plain text of a JSON text component: a string, or an object's "text" and its "extra" parts.
	private static String textOf(JsonElement json) {
		if (!json.isJsonObject())
			return json.isJsonArray() ? textOf(json.getAsJsonArray().get(0)) : json.getAsString();
		JsonObject o = json.getAsJsonObject();
		StringBuilder sb = new StringBuilder(o.has("text") ? o.get("text").getAsString() : "");
		if (o.has("extra"))
			o.getAsJsonArray("extra").forEach(e -> sb.append(textOf(e)));
		return sb.toString();
	}

	private static int floor(double v) {
		return (int) Math.floor(v);
	}

	public String describe() {
		return type + " #" + id;
	}

	public void m_8119_() {
		f_19854_ = x;
		f_19855_ = y;
		f_19856_ = z;
		f_19859_ = yRot;
		f_19860_ = xRot;
		tickCount = ++f_19797_;
		if (f_19802_ > 0)
			f_19802_--;
		// Applies the whole motion each tick with no gravity or drag; Minecraft's base tick does
		// not move the entity.
		move(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_);
	}

	// Moves by (dx, dy, dz), each axis in turn (y, x, z) stopped by the collision boxes of the blocks
	// in the way; boxes the entity is already inside do not stop it. Plays a step every 1/0.6 blocks walked.
	public void move(double dx, double dy, double dz) {
		if (f_19794_) {
			m_6034_(x + dx, y + dy, z + dz);
			return;
		}
		AABB box = m_20191_();
		double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_}, d = {dx, dy, dz};
		List<AABB> walls = new ArrayList<>();
		for (BlockPos pos : BlockPos.m_121976_(floor(Math.min(lo[0], lo[0] + dx)), floor(Math.min(lo[1], lo[1] + dy)), floor(Math.min(lo[2], lo[2] + dz)),
				floor(Math.max(hi[0], hi[0] + dx)), floor(Math.max(hi[1], hi[1] + dy)), floor(Math.max(hi[2], hi[2] + dz)))) {
			for (AABB b : level.m_8055_(pos).m_60812_(level, pos).m_83299_())
				walls.add(new AABB(b.f_82288_ + pos.m_123341_(), b.f_82289_ + pos.m_123342_(), b.f_82290_ + pos.m_123343_(), b.f_82291_ + pos.m_123341_(), b.f_82292_ + pos.m_123342_(), b.f_82293_ + pos.m_123343_()));
		}
		// Always y, x, z; Minecraft moves z before x when the z move is larger.
		for (int axis : new int[] {1, 0, 2}) {
			for (AABB w : walls) {
				double[] wl = {w.f_82288_, w.f_82289_, w.f_82290_}, wh = {w.f_82291_, w.f_82292_, w.f_82293_};
				boolean across = true;
				for (int o = 0; o < 3; o++)
					across &= o == axis || wh[o] > lo[o] + 1e-7 && wl[o] < hi[o] - 1e-7;
				if (across && d[axis] > 0 && wl[axis] >= hi[axis] - 1e-7)
					d[axis] = Math.min(d[axis], wl[axis] - hi[axis]);
				else if (across && d[axis] < 0 && wh[axis] <= lo[axis] + 1e-7)
					d[axis] = Math.max(d[axis], wh[axis] - lo[axis]);
			}
			lo[axis] += d[axis];
			hi[axis] += d[axis];
		}
		f_19862_ = d[0] != dx || d[2] != dz;
		m_6034_(x + d[0], y + d[1], z + d[2]);
		moveDist += (float) Math.sqrt(d[0] * d[0] + d[2] * d[2]) * 0.6F;
		if (moveDist > nextStep) {
			nextStep = (int) moveDist + 1;
			BlockPos below = BlockPos.m_274561_(x, y - 0.2, z);
			BlockState ground = level.m_8055_(below);
			if (!ground.m_60795_())
				m_7355_(below, ground);
		}
	}

	public boolean m_213877_() {
		return removed;
	}

	public boolean m_6084_() {
		return !removed;
	}

	public void m_146870_() {
		if (removed)
			return;
		removed = true;
		if (level != null && level.removeEntity(this))
			Output.line("[entity-] " + type + " #" + id);
	}

	public int tickCount;
	public float yRotO, xRotO;
	private final RandomSource random = RandomSource.m_216327_();

	public boolean m_20145_() {
		return invisible;
	}

	private boolean shiftKeyDown;

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public void m_20260_(boolean value) {
		shiftKeyDown = value;
	}

	public Vec3 m_20154_() {
		double pitch = xRot * Math.PI / 180.0, yaw = -yRot * Math.PI / 180.0;
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public Vec3 m_20299_(float partialTick) {
		// Ignores partialTick; Minecraft blends the old and current positions by it.
		return new Vec3(x, y + m_20192_(), z);
	}

	public double m_20275_(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public Component customName() {
		return customNameVisible ? customName : null;
	}

	// Writes what m_20258_ reads back, then the subclass's own keys.
	public CompoundTag m_20240_(CompoundTag tag) {
		ListTag rotation = new ListTag();
		rotation.add(FloatTag.m_128566_(yRot));
		rotation.add(FloatTag.m_128566_(xRot));
		tag.m_128365_("Rotation", rotation);
		ListTag list = new ListTag();
		tags.forEach(t -> list.add(StringTag.m_129297_(t)));
		tag.m_128365_("Tags", list);
		if (customName != null)
			tag.m_128359_("CustomName", new com.google.gson.JsonPrimitive(customName.getString()).toString());
		tag.m_128379_("CustomNameVisible", customNameVisible);
		tag.m_128379_("Invisible", invisible);
		tag.m_128379_("NoGravity", noGravity);
		tag.m_128379_("Silent", silent);
		tag.m_128379_("Invulnerable", invulnerable);
		m_7380_(tag);
		return tag;
	}

	protected void m_7380_(CompoundTag tag) {
	}

	// The entity type's id as saved with the entity; players are not saved that way.
	public String m_20078_() {
		return type == EntityType.f_20532_ ? null : type.toString();
	}

	public double m_20270_(Entity other) {
		return Math.sqrt(m_20280_(other));
	}

	public void m_5616_(float rot) {
	}

	public void m_5618_(float rot) {
	}

	public void m_6027_(double x, double y, double z) {
		m_7678_(x, y, z, yRot, xRot);
	}

	// The unit vector of where the entity looks, from its pitch and yaw (yaw 0 faces +z).
	public Vec3 m_20252_(float partialTicks) {
		double pitch = xRot * Math.PI / 180.0, yaw = -yRot * Math.PI / 180.0;
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	// noPhysics: moves pass through blocks. fallDistance: nothing falls here, so it is only held.
	public boolean f_19794_;
	public float f_19789_;
	private volatile Pose pose = Pose.STANDING;

	public Pose m_20089_() {
		return pose;
	}

	public void m_20124_(Pose pose) {
		this.pose = pose;
	}

	// Turns to face the target from the feet or the eyes.
	public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
		double dx = target.f_82479_ - x, dy = target.f_82480_ - (anchor == EntityAnchorArgument.Anchor.EYES ? y + m_20192_() : y), dz = target.f_82481_ - z;
		m_146926_((float) Math.IEEEremainder(-Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))), 360));
		m_146922_((float) Math.IEEEremainder(Math.toDegrees(Math.atan2(dz, dx)) - 90, 360));
		// Leaves f_19859_ and f_19860_ unchanged; Minecraft's lookAt also copies the new angles
		// into the previous rotation.
		m_5616_(yRot);
	}

	public double m_20188_() {
		return y + m_20192_();
	}

	public Vec3 m_146892_() {
		return new Vec3(x, m_20188_(), z);
	}

	public void m_6074_() {
		m_146870_();
	}

	public RandomSource m_217043_() {
		return random;
	}

	public boolean addTag(String tag) {
		return m_20049_(tag);
	}

	public Set<String> getTags() {
		return m_19880_();
	}

	public void discard() {
		m_146870_();
	}

	public boolean isAlive() {
		return m_6084_();
	}

	public double distanceToSqr(Entity other) {
		return m_20280_(other);
	}

	public AABB getBoundingBox() {
		return m_20191_();
	}

	public Vec3 getDeltaMovement() {
		return m_20184_();
	}

	public String getEncodeId() {
		return m_20078_();
	}

	public float getEyeHeight() {
		return m_20192_();
	}

	public double getEyeY() {
		return m_20188_();
	}

	public Vec3 getLookAngle() {
		return m_20154_();
	}

	public RandomSource getRandom() {
		return m_217043_();
	}

	public Vec2 getRotationVector() {
		return m_20155_();
	}

	public UUID getUUID() {
		return m_20148_();
	}

	public double getX() {
		return m_20185_();
	}

	public double getY() {
		return m_20186_();
	}

	public double getZ() {
		return m_20189_();
	}

	public float getXRot() {
		return m_146909_();
	}

	public float getYRot() {
		return m_146908_();
	}

	public Level level() {
		return m_9236_();
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		m_7678_(x, y, z, yRot, xRot);
	}

	public Vec3 position() {
		return m_20182_();
	}

	public void sendSystemMessage(Component message) {
		m_213846_(message);
	}

	public void setPos(double x, double y, double z) {
		m_6034_(x, y, z);
	}

	public void setXRot(float value) {
		m_146926_(value);
	}

	public void setYRot(float value) {
		m_146922_(value);
	}

	public void setYBodyRot(float rot) {
		m_5618_(rot);
	}

	public void setYHeadRot(float rot) {
		m_5616_(rot);
	}
}
