/*
 * Adds a client-only sway to the camera. On each camera-angle event it picks an intensity profile
 * from the player's state, then builds slow sine drift, small random jitter and a roll from a
 * shared timer, and adds them to the event's yaw, pitch and roll.
 */
package net.mcreator.thestalker.procedures;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class CameraBobbingProcedure {

    private static final Random RANDOM = new Random();
    /**
     * Shared across calls and only ever increased, by 0.25 per handled event rather than per unit
     * of real time.
     */
    private static float tiempoAbsoluto = 0.0f;

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Returning here also leaves the timer unchanged, so the sway resumes where it stopped.
        if (player == null || Minecraft.m_91087_().m_91104_()) return;

        // 1. Detección de estado
        boolean seEstaMoviendo = player.m_20184_().m_165925_() > 0.001;
        boolean estaCorriendo = player.m_20142_();

        // 2. Avance del tiempo
        tiempoAbsoluto += 0.25f;

        // 3. Multiplicadores de intensidad
        float multiRespiracion, multiJitter, inclinacionBase, frecuenciaRoll;

        // Idle, walking and sprinting profiles. When sprinting, yaw drift reaches ±0.35 and roll
        // reaches ±1.5.
        if (!seEstaMoviendo) {
            multiRespiracion = 0.25f; multiJitter = 0.05f; inclinacionBase = 0.08f; frecuenciaRoll = 0.15f;
        } else if (!estaCorriendo) {
            multiRespiracion = 0.55f; multiJitter = 0.35f; inclinacionBase = 0.55f; frecuenciaRoll = 0.35f;
        } else {
            // Corriendo
            multiRespiracion = 1.0f; multiJitter = 1.0f; inclinacionBase = 1.5f; frecuenciaRoll = 0.6f;
        }

        // 4. Deriva, Temblor y Roll (sin desplazamiento de posición)
        float derivaYaw = (float) Math.sin(tiempoAbsoluto * 0.4f) * (0.35f * multiRespiracion);
        float derivaPitch = (float) Math.cos(tiempoAbsoluto * 0.25f) * (0.25f * multiRespiracion);

        // nextFloat minus 0.5 spans [-0.5, 0.5), giving jitter of ±0.06 when sprinting and ±0.003
        // when idle.
        float jitterYaw = (RANDOM.nextFloat() - 0.5f) * (0.12f * multiJitter);
        float jitterPitch = (RANDOM.nextFloat() - 0.5f) * (0.12f * multiJitter);

        float efectoRoll = (float) Math.sin(tiempoAbsoluto * frecuenciaRoll) * inclinacionBase;

        // 5. APLICAR AL EVENTO (Solo rotaciones)
        event.setYaw(event.getYaw() + derivaYaw + jitterYaw);
        event.setPitch(event.getPitch() + derivaPitch + jitterPitch);
        // Like yaw and pitch, roll is added to the incoming value, so changes from other handlers
        // are kept.
        event.setRoll(event.getRoll() + efectoRoll);
    }
}
