// Stand-in for Minecraft 1.20.1's BlockState: one interned combination of a block's property values, so == compares states.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public Block m_60734_() {
		return block;
	}

	public Map<Property<?>, Comparable<?>> m_61148_() {
		return values;
	}

	public boolean m_61138_(Property<?> property) {
		return values.containsKey(property);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		return (T) values.get(property);
	}

	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		if (!property.m_6908_().contains(value))
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return block.m_49965_().with(changed);
	}

	public boolean m_60713_(Block other) {
		return block == other;
	}

	public boolean m_204336_(TagKey<Block> tag) {
		return tag.contains(block);
	}

	public boolean m_60795_() {
		return ((BlockBehaviour) block).isAir();
	}

	public boolean m_60815_() {
		return ((BlockBehaviour) block).canOcclude();
	}

	public int m_60791_() {
		return ((BlockBehaviour) block).lightEmission(this);
	}

	public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
		return block.m_5940_(this, level, pos, CollisionContext.m_82749_());
	}

	public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
		return block.m_5909_(this, level, pos, CollisionContext.m_82749_());
	}

	public boolean m_60804_(BlockGetter level, BlockPos pos) {
		return Block.m_49916_(m_60812_(level, pos));
	}

	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		return Shapes.faceFull(m_60812_(level, pos), face);
	}

	public BlockState m_60717_(Rotation rotation) {
		return block.m_6843_(this, rotation);
	}

	public Block getBlock() {
		return m_60734_();
	}

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		return m_61143_(property);
	}

	public boolean isAir() {
		return m_60795_();
	}

	@Override
	public String toString() {
		// Gives the command form of the state here, unlike the game, whose text wraps the block as
		// Block{...} before the properties.
		return BlockStateParser.m_116769_(this);
	}

	public FluidState m_60819_() {
		return FluidState.EMPTY;
	}

	public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
	}

	public boolean m_247087_() {
		return ((BlockBehaviour) block).f_60439_.replaceable;
	}

	public float m_60800_(BlockGetter level, BlockPos pos) {
		return ((BlockBehaviour) block).f_60439_.destroyTime;
	}

	// Solid as the game reckons it for old checks: a collision box at least 0.73 across on average, or a full block high.
	public boolean m_280296_() {
		// Checks each box of the shape on its own here; the game measures the bounding box of the
		// whole shape.
		VoxelShape shape = block.m_5909_(this, null, new BlockPos(0, 0, 0), CollisionContext.m_82749_());
		for (net.minecraft.world.phys.AABB b : shape.m_83299_())
			if ((b.f_82291_ - b.f_82288_ + b.f_82292_ - b.f_82289_ + b.f_82293_ - b.f_82290_) / 3 >= 0.7291666 || b.f_82292_ - b.f_82289_ >= 1)
				return true;
		return false;
	}
}
