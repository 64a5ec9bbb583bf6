// Stand-in for Forge 1.20.1's IItemHandler: a set of item slots.
package net.minecraftforge.items;

public interface IItemHandler {
}
