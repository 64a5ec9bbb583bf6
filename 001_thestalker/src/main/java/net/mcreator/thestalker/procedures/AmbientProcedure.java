package net.mcreator.thestalker.procedures;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class AmbientProcedure {

    // Variable para guardar el brillo original del jugador en el cliente
    private static Double brilloOriginalDelJugador = null;

    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires at both START and END of each tick, so handling only END runs
            // this once per tick.
            if (event.phase != TickEvent.Phase.END)
                return;

            Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91073_ != null && mc.f_91074_ != null) {
                // Reduces the time to one 24000-tick day. Java's % keeps the sign, so -1000 stays
                // -1000; the correction below turns it into 23000, which counts as night.
                long time = mc.f_91073_.m_46468_() % 24000L;
                if (time < 0)
                    time += 24000L;

                // Estamos en la noche según el juego
                if (time >= 13000L && time <= 23000L) {

                    // Si nunca hemos guardado el brillo original, lo guardamos AHORA (antes de
                    // cambiarlo a 0)
                    if (brilloOriginalDelJugador == null) {
                        // Leemos el valor actual de la opción de brillo
                        brilloOriginalDelJugador = mc.f_91066_.m_231927_().m_231551_();
                    }

                    // Solo aplicamos el 0.0 si el valor actual no es ya 0.0
                    if (mc.f_91066_.m_231927_().m_231551_() != 0.0) {
                        // Writes only when the value differs, so the option is not set again on
                        // every night tick.
                        mc.f_91066_.m_231927_().m_231514_(0.0);
                    }

                } else {
                    // Es de DÍA: Verificamos si hay algo guardado para restaurar
                    if (brilloOriginalDelJugador != null) {
                        // Clearing the saved value after restoring lets the next night capture it
                        // again.
                        mc.f_91066_.m_231927_().m_231514_(brilloOriginalDelJugador);

                        // Limpiamos la variable
                        brilloOriginalDelJugador = null;
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onRenderFog(ViewportEvent.RenderFog event) {
            Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91073_ != null && mc.f_91074_ != null) {
                long time = mc.f_91073_.m_46468_() % 24000L;
                if (time < 0)
                    time += 24000L;

                if (time >= 13000L && time <= 23000L) {

                    // Fog starts 6 blocks out and reaches full density at 45.
                    event.setNearPlaneDistance(6.0F);
                    event.setFarPlaneDistance(45.0F);
                    event.setFogShape(FogShape.SPHERE);

                    // Forge applies the changed distances and shape only when this event is
                    // cancelled.
                    event.setCanceled(true);
                }
            }
        }

        @SubscribeEvent
        public static void onFogColor(ViewportEvent.ComputeFogColor event) {
            Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91073_ == null)
                return;

            // Uses the same inclusive 13000–23000 window as the other handlers, so the black color
            // matches the short fog range.
            long time = mc.f_91073_.m_46468_() % 24000L;
            if (time < 0)
                time += 24000L;

            // Entre 13000 y 23000 es de noche
            if (time >= 13000L && time <= 23000L) {
                // RGB de 0.0 a 1.0 (Negro total)
                event.setRed(0.0F);
                event.setGreen(0.0F);
                event.setBlue(0.0F);
            }
        }
    }

    public static void execute() {
    }
}
