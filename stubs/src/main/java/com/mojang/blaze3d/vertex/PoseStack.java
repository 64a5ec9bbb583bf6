// Stand-in for Minecraft 1.20.1's PoseStack: a stack of 2D translate-and-scale transforms for what the GUI draws.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
	private final Deque<float[]> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new float[] {0, 0, 1, 1});
	}

	public void m_85836_() {
		stack.push(stack.peek().clone());
	}

	public void m_85849_() {
		stack.pop();
	}

	/**
	 * This method and the next drop z, which Minecraft's PoseStack applies to its full matrix.
	 */
	public void m_85841_(float x, float y, float z) {
		float[] m = stack.peek();
		m[2] *= x;
		m[3] *= y;
	}

	public void m_252880_(float x, float y, float z) {
		float[] m = stack.peek();
		m[0] += m[2] * x;
		m[1] += m[3] * y;
	}

	public int x(double x) {
		return (int) Math.round(stack.peek()[0] + stack.peek()[2] * x);
	}

	public int y(double y) {
		return (int) Math.round(stack.peek()[1] + stack.peek()[3] * y);
	}
}
