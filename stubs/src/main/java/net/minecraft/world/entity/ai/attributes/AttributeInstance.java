// Stand-in for Minecraft 1.20.1's AttributeInstance: an entity's value of one attribute (its base; no modifiers are used).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
	private volatile double baseValue;

	public AttributeInstance(double baseValue) {
		this.baseValue = baseValue;
	}

	public double m_22115_() {
		return baseValue;
	}

	public void m_22100_(double value) {
		baseValue = value;
	}

	public double m_22135_() {
		return baseValue;
	}
}
