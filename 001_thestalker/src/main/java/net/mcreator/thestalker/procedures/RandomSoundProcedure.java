package net.mcreator.thestalker.procedures;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class RandomSoundProcedure {
    private static final String TAG_TIMER = "AmbientSoundTimer";
    private static final String TAG_ULTIMO_DIA = "stalkerUltimoDiaSound"; // Tag para guardar el último día en que sonó
    private static final Random RANDOM = new Random();

    // Configuración
    private static final int MIN_TICKS_ESPERA = 1200; // 1 minuto mínimo (20 ticks * 60)
    private static final int VARIACION_TICKS_ESPERA = 2400; // hasta 2 minutos extra
    private static final float PROBABILIDAD_BASE = 0.12f;
    private static final float INCREMENTO_POR_DIA = 0.05f; // Aumenta un 5% por día sin sonido
    private static final float PROBABILIDAD_MAXIMA = 0.35f; // Límite máximo de probabilidad

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level level = player.m_9236_();
        // Runs only on the server, for server players.
        if (level.m_5776_() || !(player instanceof ServerPlayer serverPlayer)) return;

        CompoundTag data = serverPlayer.getPersistentData();

        // --- LÓGICA DE TIEMPO ---
        if (data.m_128441_(TAG_TIMER) && data.m_128451_(TAG_TIMER) > 0) {
            // Si el timer es mayor a 0, NO HACEMOS NADA (Silencio), solo restamos.
            data.m_128405_(TAG_TIMER, data.m_128451_(TAG_TIMER) - 1);
        } else {
            // El timer llegó a 0 o no existe. Toca intentar reproducir.

            // 1. Obtener el día actual del juego (Total days elapsed)
            long diaActual = level.m_46468_() / 24000L;

            // 2. Obtener cuándo fue el último sonido
            long ultimoDiaSound = data.m_128454_(TAG_ULTIMO_DIA);

            // 3. Calcular días de diferencia (evitando negativos)
            long diasSinSonido = Math.max(0, diaActual - ultimoDiaSound);

            // 4. Calcular probabilidad dinámica
            // Probabilidad = Base + (DíasPasados * 0.05)
            float probCalculada = PROBABILIDAD_BASE + (diasSinSonido * INCREMENTO_POR_DIA);

            // Limitar a la probabilidad máxima
            float probFinal = Math.min(probCalculada, PROBABILIDAD_MAXIMA);

            // 5. Tirar el dado
            if (RANDOM.nextFloat() < probFinal) {
                reproducirSonidoAleatorio(serverPlayer, level);

                // ¡Éxito! Actualizamos el último día en que sonó el ambiente
                data.m_128356_(TAG_ULTIMO_DIA, diaActual);
            }

            // Reiniciar timer con tiempo aleatorio
            int ticksDeEspera = MIN_TICKS_ESPERA + RANDOM.nextInt(VARIACION_TICKS_ESPERA);
            // The timer is reset whether or not a sound played, giving a wait of 1200 to 3599
            // ticks.
            data.m_128405_(TAG_TIMER, ticksDeEspera);
        }
    }

    private static void reproducirSonidoAleatorio(ServerPlayer player, Level level) {
        String[] SOUNDS = {"stick", "heartbeat", "footstep", "breath", "doorknockrandom"};
        String soundName = SOUNDS[RANDOM.nextInt(SOUNDS.length)];
        // Each name must be a sound event registered under "the_stalker". An unregistered name
        // plays nothing, but the day is still recorded.
        ResourceLocation soundLocation = new ResourceLocation("the_stalker", soundName);
        SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);
        if (soundEvent != null) {
            // With a null player, the sound is sent to every player in range, including this one.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), soundEvent, SoundSource.AMBIENT, 1.0f, 1.0f);
        }
    }

    public static void execute() {
    }
}
