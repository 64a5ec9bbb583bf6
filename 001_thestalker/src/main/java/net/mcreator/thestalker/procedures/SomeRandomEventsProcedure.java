/*
 * Runs four scare events for server-side players: a block event on a nearby chest that is later
 * reversed, a sound and particles from the first block overhead, damage to a nearby hanging
 * entity, and a rename of the held item. They fire from a rare random roll on each player tick, or
 * on demand from the "stalkerevent" command. All state sits in each player's persistent data: a
 * global cooldown, a chest timer with a packed chest position, and a whisper timer. The trigger
 * methods set the timers, and the tick handler counts them down and undoes the chest and whisper
 * effects when they run out.
 */
package net.mcreator.thestalker.procedures;

import java.util.Random;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class SomeRandomEventsProcedure {

    /**
     * One generator is shared by every player's rolls, the event choice, the painting pick and the
     * whisper text.
     */
    private static final Random RANDOM = new Random();

    /**
     * Holds the ticks left before another random roll may happen. Only a roll-triggered event sets
     * it to 5000; command triggers leave it alone.
     */
    private static final String TAG_COOLDOWN = "StalkerEventsCooldown";
    /**
     * The chest timer and the packed chest position are written together by the chest event, and
     * the tick handler needs both to close the chest.
     */
    private static final String TAG_CHEST_TIMER = "PoltergeistChestTimer";
    private static final String TAG_CHEST_POS = "PoltergeistChestPos";
    /**
     * Set to 120 by each whisper and counted down in the tick handler; every whispered stack is
     * cleaned when it expires.
     */
    private static final String TAG_WHISPER_TIMER = "InventoryWhisperTimer";

    // ── Comandos ──────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Registers /stalkerevent with the subcommands chest, ceiling, painting and whisper, each
        // running its event on the command's source player. The requires check at level 2 gates
        // the whole tree.
        event.getDispatcher().register(Commands.m_82127_("stalkerevent")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("chest").executes(ctx -> {
                    triggerChestEvent(ctx.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("ceiling").executes(ctx -> {
                    triggerCeilingEvent(ctx.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("painting").executes(ctx -> {
                    triggerPaintingEvent(ctx.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("whisper").executes(ctx -> {
                    triggerWhisperEvent(ctx.getSource().m_81375_());
                    return 1;
                }))
        );
    }

    // ── Tick ──────────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks are handled in the END phase only, so each counter moves once per game
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        Level level = event.player.m_9236_();
        // Only server-side ServerPlayer instances carry the timers, because the persistent data
        // changed here is the server's copy.
        if (!(level.m_5776_()) && event.player instanceof ServerPlayer player) {
            CompoundTag data = player.getPersistentData();

            // ── Limpiar susurro del inventario ────────────────────────────────
            if (data.m_128441_(TAG_WHISPER_TIMER)) {
                // A whisper set to 120 counts down to 0 over 120 ticks, and the next tick takes
                // the else branch. Cleanup therefore lands about 121 ticks after the trigger.
                int wTimer = data.m_128451_(TAG_WHISPER_TIMER);
                if (wTimer > 0) {
                    data.m_128405_(TAG_WHISPER_TIMER, wTimer - 1);
                } else {
                    data.m_128473_(TAG_WHISPER_TIMER);
                    // Limpiar TODOS los items susurrados del inventario
                    for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                        ItemStack stack = player.m_150109_().m_8020_(i);
                        // Only a stack that already has a tag is looked into, so no other stack
                        // gains an empty one (which would keep it from stacking with fresh copies).
                        if (!stack.m_41619_()
                                && stack.m_41782_() && stack.m_41784_().m_128441_("StalkerWhispered")) {
                            stack.m_41784_().m_128473_("StalkerWhispered");
                            // Once the marker is removed, this call undoes the whisper name before
                            // any saved name is written back below.
                            stack.m_41787_();
                            // A name the player had given the item comes back.
                            if (stack.m_41782_() && stack.m_41783_().m_128441_("StalkerWhisperedName")) {
                                // The saved name goes back into display/Name, and the backup key
                                // is then removed so a later whisper can save afresh.
                                stack.m_41698_("display").m_128359_("Name", stack.m_41783_().m_128461_("StalkerWhisperedName"));
                                stack.m_41783_().m_128473_("StalkerWhisperedName");
                            }
                        }
                    }
                }
            }

            // Cerrar cofre
            if (data.m_128441_(TAG_CHEST_TIMER)) {
                // The chest event sets 100 here, so the chest closes about 101 ticks (roughly five
                // seconds) after it opened.
                int cTimer = data.m_128451_(TAG_CHEST_TIMER);
                if (cTimer > 0) {
                    data.m_128405_(TAG_CHEST_TIMER, cTimer - 1);
                } else {
                    data.m_128473_(TAG_CHEST_TIMER);
                    if (data.m_128441_(TAG_CHEST_POS)) {
                        long packedPos = data.m_128454_(TAG_CHEST_POS);
                        // The position is removed before the block is checked. If the chest was
                        // broken or replaced meanwhile, the event simply ends without a closing
                        // sound.
                        data.m_128473_(TAG_CHEST_POS);
                        BlockPos chestPos = BlockPos.m_122022_(packedPos);
                        BlockState state = level.m_8055_(chestPos);
                        if (state.m_60713_(Blocks.f_50087_) || state.m_60713_(Blocks.f_50325_)) {
                            // The block event uses value 0 here, against value 1 when the chest
                            // event opened it.
                            level.m_7696_(chestPos, state.m_60734_(), 1, 0);
                            level.m_5594_(null, chestPos,
                                    SoundEvents.f_11747_, SoundSource.BLOCKS, 1.0F, 0.8F);
                        }
                    }
                }
            }

            // The timer sections above run before this point, so chests still close and whispers
            // still clear during the cooldown. Only the random roll is skipped.
            int globalCooldown = data.m_128451_(TAG_COOLDOWN);
            if (globalCooldown > 0) { data.m_128405_(TAG_COOLDOWN, globalCooldown - 1); return; }

            // The roll is skipped whenever this check on the player's position passes, so events
            // only start where it fails.
            if (level.m_45527_(player.m_20183_())) return;

            // At 0.00015 per tick, a roll succeeds on average about once every 6,667 ticks, around
            // five and a half minutes at 20 ticks per second. After that the 5000-tick cooldown
            // follows.
            if (RANDOM.nextFloat() < 0.00015F) {
                ejecutarEventoAleatorio(player);
                // The cooldown is set even when the chosen event finds nothing to act on, such as
                // no chest in range.
                data.m_128405_(TAG_COOLDOWN, 5000);
            }
        }
    }

    private static void ejecutarEventoAleatorio(ServerPlayer player) {
        // Each of the four events has an equal one-in-four chance.
        int selector = RANDOM.nextInt(4);
        switch (selector) {
            case 0 -> triggerChestEvent(player);
            case 1 -> triggerCeilingEvent(player);
            case 2 -> triggerPaintingEvent(player);
            case 3 -> triggerWhisperEvent(player);
        }
    }

    // ── Evento 1: El cofre poltergeist ────────────────────────────────────────
    private static void triggerChestEvent(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos playerPos = player.m_20183_();

        BlockPos targetChest = null;
        // The box spans ±5 on x and z and ±2 on y, which is 11×5×11 = 605 positions. The first
        // match in iteration order wins.
        for (BlockPos checkPos : BlockPos.m_121940_(
                playerPos.m_7918_(-5, -2, -5), playerPos.m_7918_(5, 2, 5))) {
            BlockState state = level.m_8055_(checkPos);
            if (state.m_60713_(Blocks.f_50087_) || state.m_60713_(Blocks.f_50325_)) {
                // The matched position is copied so the stored value stays valid after the loop
                // ends.
                targetChest = checkPos.m_7949_();
                break;
            }
        }

        if (targetChest != null) {
            BlockState state = level.m_8055_(targetChest);
            level.m_7696_(targetChest, state.m_60734_(), 1, 1);
            level.m_5594_(null, targetChest,
                    SoundEvents.f_11749_, SoundSource.BLOCKS, 1.0F, 0.5F);
            CompoundTag data = player.getPersistentData();
            // A second chest event before the first closes overwrites the timer and position, so
            // the earlier chest is never sent the closing event.
            data.m_128405_(TAG_CHEST_TIMER, 100);
            data.m_128356_(TAG_CHEST_POS, targetChest.m_121878_());
        }
    }

    // ── Evento 2: Pasos en el techo ───────────────────────────────────────────
    private static void triggerCeilingEvent(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos playerPos = player.m_20183_();

        BlockPos ceilingPos = null;
        // Checks the eight blocks from two to nine above the player's feet. For a player at y=64
        // that is y=66 through 73, and the first block that fails the check is used as the
        // ceiling.
        for (int y = playerPos.m_123342_() + 2; y < playerPos.m_123342_() + 10; y++) {
            BlockPos checkPos = new BlockPos(
                    playerPos.m_123341_(), y, playerPos.m_123343_());
            if (!level.m_46859_(checkPos)) {
                ceilingPos = checkPos;
                break;
            }
        }

        if (ceilingPos != null) {
            // Sonido custom si existe, sino fallback
            ResourceLocation customSound = new ResourceLocation("the_stalker", "footstep");
            // Looks up the mod's own footstep sound, and falls back to a built-in sound when the
            // lookup returns null.
            var sound = net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(customSound);
            level.m_5594_(null, ceilingPos,
                    sound != null ? sound : SoundEvents.f_12634_,
                    SoundSource.AMBIENT, 1.5F, 0.8F);
            // Thirty particles are spread ±0.4 horizontally just below the centre of the ceiling
            // block's underside.
            level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123783_,
                    ceilingPos.m_123341_() + 0.5,
                    ceilingPos.m_123342_() - 0.1,
                    ceilingPos.m_123343_() + 0.5,
                    30, 0.4, 0.1, 0.4, 0.01);
        }
    }

    // ── Evento 3: Rasguño en un cuadro ────────────────────────────────────────
    private static void triggerPaintingEvent(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Searches the player's bounding box grown by 6 blocks in every direction.
        net.minecraft.world.phys.AABB area = player.m_20191_().m_82400_(6.0);

        java.util.List<HangingEntity> entities =
                level.m_45976_(HangingEntity.class, area);

        if (!entities.isEmpty()) {
            // One hanging entity is picked at random when several are found.
            HangingEntity victim = entities.get(RANDOM.nextInt(entities.size()));
            // Deals 1.0 damage from the level's damage sources, then plays the sound at the
            // victim's position.
            victim.m_6469_(level.m_269111_().m_269264_(), 1.0F);
            level.m_5594_(null, victim.m_20183_(),
                    SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0F, 0.8F);
        }
    }

    // ── Evento 4: Susurro en el item en la mano ───────────────────────────────
    private static void triggerWhisperEvent(ServerPlayer player) {
        ItemStack itemInHand = player.m_21205_();
        // With an empty hand the event does nothing at all: no sound, no marker and no timer.
        if (itemInHand.m_41619_()) return;

        ServerLevel level = player.m_284548_();

        // Sonido de respiración
        ResourceLocation customSound = new ResourceLocation("the_stalker", "breath");
        // Same lookup-and-fallback as the footstep sound, but for a breath sound.
        var sound = net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(customSound);
        level.m_5594_(null, player.m_20183_(),
                sound != null ? sound : SoundEvents.f_12320_,
                SoundSource.PLAYERS, 1.0F, 0.8F);

        // A name the player gave the item is kept aside, to come back when the whisper ends.
        if (itemInHand.m_41788_() && !itemInHand.m_41784_().m_128441_("StalkerWhispered"))
            itemInHand.m_41784_().m_128359_("StalkerWhisperedName", itemInHand.m_41784_().m_128469_("display").m_128461_("Name"));

        // Marcar el item
        itemInHand.m_41784_().m_128379_("StalkerWhispered", true);

        String[] mensajes = { "I AM HERE", "LOOK BEHIND YOU", "I SEE YOU", "TURN AROUND" };
        // The message is chosen at random from the four strings.
        String mensajeElegido = mensajes[RANDOM.nextInt(mensajes.length)];
        // The message is wrapped between two copies of its first letter with formatting codes. For
        // example, "I SEE YOU" becomes "§kI§r§4 I SEE YOU §r§kI".
        itemInHand.m_41714_(Component.m_237113_(
                "§k" + mensajeElegido.substring(0, 1) + "§r§4 " + mensajeElegido + " §r§k" + mensajeElegido.substring(0, 1)
        ));

        // Programar limpieza después de 6 segundos (120 ticks)
        player.getPersistentData().m_128405_(TAG_WHISPER_TIMER, 120);
    }

    // ── execute() vacío ───────────────────────────────────────────────────────
    public static void execute() {}
}
