package net.mcreator.thestalker.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

// Clase BoxOpenParticle que extiende de TextureSheetParticle
@OnlyIn(Dist.CLIENT)
public class BoxOpenParticle extends TextureSheetParticle {

    private final SpriteSet spriteSet;
    private float angularVelocity;
    private float angularAcceleration;

    // Método estático que proporciona el proveedor de la partícula
    public static BoxOpenParticleProvider provider(SpriteSet spriteSet) {
        return new BoxOpenParticleProvider(spriteSet);
    }

    /**
     * Every spawn gets a new particle, and all of them share this provider's sprite set.
     */
    public static class BoxOpenParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BoxOpenParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new BoxOpenParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    // Constructor de la clase BoxOpenParticle
    protected BoxOpenParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz,
                               SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        this.m_107250_(0.2F, 0.2F); // Tamaño
        this.f_107225_ = 7; // Duración en ticks
        this.f_107226_ = -0.5F; // Gravedad negativa: la partícula sube
        this.f_107219_ = true; // Colisiona con bloques
        // Multiplying by 1.0 keeps the spawn velocity as it is.
        this.f_107215_ = vx * 1.0D; // Movimiento X
        this.f_107216_ = vy * 1.0D; // Movimiento Y
        this.f_107217_ = vz * 1.0D; // Movimiento Z

        // The spin speed grows by 0.1 each tick, so the per-tick turn is 0, 0.1, 0.2 and so on.
        // After seven ticks the angle has grown by 2.1 in total.
        this.angularVelocity = 0.0F;  // Velocidad angular inicial
        this.angularAcceleration = 0.1F;  // Aceleración angular inicial
        this.m_108335_(spriteSet); // Elige un sprite al azar
    }

    // Tipo de renderizado de la partícula

public ParticleRenderType m_7556_() {
    return ParticleRenderType.f_107430_;
}


    @Override
    public void m_5989_() {
        super.m_5989_();
        // The previous angle has to be saved before the increment below, so that between ticks the
        // drawing moves from the old angle to the new one.
        this.f_107204_ = this.f_107231_; // Guarda el ángulo anterior
        this.f_107231_ += this.angularVelocity; // Rota la partícula
        this.angularVelocity += this.angularAcceleration;
    }
}
