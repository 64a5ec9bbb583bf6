// Stand-in for Mojang's Brigadier (as bundled with Minecraft 1.20.1) com.mojang.brigadier.Message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
