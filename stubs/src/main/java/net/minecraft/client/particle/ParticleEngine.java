// Stand-in for Minecraft 1.20.1's ParticleEngine: each type's provider with the sprites its particles/<id>.json names, and the live particles, ticked until they die.
package net.minecraft.client.particle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Output;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Reads the type's particles/<id>.json from the class path at registration, not on resource reload
 * as Minecraft does. A sprite here is a texture path picked at random, or null when the list is
 * empty, rather than an atlas sprite. Live particles are kept in one list with no per-type cap.
 */
public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new ConcurrentHashMap<>();
	private final List<Particle> particles = new CopyOnWriteArrayList<>();
	private final Random random = new Random();

	public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
		List<ResourceLocation> sprites = new ArrayList<>();
		String json = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
		try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(json)) {
			if (in == null)
				Output.line("[missing resource] " + id.m_135827_() + ":particles/" + id.m_135815_() + ".json");
			else
				for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
					ResourceLocation sprite = new ResourceLocation(e.getAsString());
					String path = "textures/particle/" + sprite.m_135815_() + ".png";
					if (ParticleEngine.class.getClassLoader().getResource("assets/" + sprite.m_135827_() + "/" + path) == null)
						Output.line("[missing resource] " + sprite.m_135827_() + ":" + path);
					sprites.add(new ResourceLocation(sprite.m_135827_(), path));
				}
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		providers.put(type, registration.m_107419_(r -> sprites.isEmpty() ? null : sprites.get(r.m_188503_(sprites.size()))));
	}

	// As the client does for particles a server sends: count of them spread about the point, or one moving by the spread when count is 0.
	@SuppressWarnings("unchecked")
	public void send(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
		if (provider == null || Minecraft.m_91087_().f_91073_ == null)
			return;
		for (int i = 0; i < Math.max(count, 1); i++) {
			Particle p = count == 0 ? provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, dx * speed, dy * speed, dz * speed)
					: provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
							random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
			if (p != null)
				particles.add(p);
		}
	}

	public void m_107388_() {
		for (Particle p : particles) {
			p.m_5989_();
			if (!p.m_107276_())
				particles.remove(p);
		}
	}

	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> m_107419_(SpriteSet sprites);
	}
}
