// Stand-in for Minecraft 1.20.1's Shapes: building shapes from boxes, their union, and whether one fills the whole block.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
	private static final VoxelShape EMPTY = new VoxelShape(List.of());
	private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

	public static VoxelShape m_83040_() {
		return EMPTY;
	}

	public static VoxelShape m_83144_() {
		return BLOCK;
	}

	public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
		return x1 < x2 && y1 < y2 && z1 < z2 ? new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2))) : EMPTY;
	}

	public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
		List<AABB> boxes = new ArrayList<>(first.boxes);
		for (VoxelShape s : others)
			boxes.addAll(s.boxes);
		return new VoxelShape(boxes);
	}

	// True when the shape's boxes that reach the given face cover all of it.
	public static boolean faceFull(VoxelShape shape, Direction face) {
		List<AABB> flat = new ArrayList<>();
		int sx = face.m_122429_(), sy = face.m_122430_(), sz = face.m_122431_();
		for (AABB b : shape.boxes)
			if (sx > 0 ? b.f_82291_ >= 1 : sx < 0 ? b.f_82288_ <= 0 : sy > 0 ? b.f_82292_ >= 1 : sy < 0 ? b.f_82289_ <= 0 : sz > 0 ? b.f_82293_ >= 1 : b.f_82290_ <= 0)
				flat.add(new AABB(sx != 0 ? 0 : b.f_82288_, sy != 0 ? 0 : b.f_82289_, sz != 0 ? 0 : b.f_82290_, sx != 0 ? 1 : b.f_82291_, sy != 0 ? 1 : b.f_82292_, sz != 0 ? 1 : b.f_82293_));
		return fillsBlock(flat);
	}

	// True when the boxes together cover exactly the unit cube: none reaches outside it and every
	// cell between their edges lies inside one of them.
	public static boolean fillsBlock(List<AABB> boxes) {
		if (boxes.size() == 1 && boxes.get(0).equals(BLOCK.boxes.get(0)))
			return true;
		TreeSet<Double> xs = new TreeSet<>(List.of(0.0, 1.0)), ys = new TreeSet<>(xs), zs = new TreeSet<>(xs);
		for (AABB b : boxes) {
			if (b.f_82288_ < 0 || b.f_82289_ < 0 || b.f_82290_ < 0 || b.f_82291_ > 1 || b.f_82292_ > 1 || b.f_82293_ > 1)
				return false;
			xs.add(b.f_82288_); xs.add(b.f_82291_); ys.add(b.f_82289_); ys.add(b.f_82292_); zs.add(b.f_82290_); zs.add(b.f_82293_);
		}
		for (double x = 0; x < 1; x = xs.higher(x))
			for (double y = 0; y < 1; y = ys.higher(y))
				for (double z = 0; z < 1; z = zs.higher(z)) {
					double cx = (x + xs.higher(x)) / 2, cy = (y + ys.higher(y)) / 2, cz = (z + zs.higher(z)) / 2;
					if (boxes.stream().noneMatch(b -> b.f_82288_ < cx && cx < b.f_82291_ && b.f_82289_ < cy && cy < b.f_82292_ && b.f_82290_ < cz && cz < b.f_82293_))
						return false;
				}
		return true;
	}
}
