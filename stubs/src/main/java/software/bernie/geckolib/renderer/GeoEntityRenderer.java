// Stand-in for GeckoLib 4's GeoEntityRenderer: runs a GeckoLib entity's animation controllers each frame and records the model, texture and animations drawn.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Output;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
	protected final GeoModel<T> model;

	public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
		super(renderManager);
		this.model = model;
	}

	@Override
	public ResourceLocation m_5478_(T animatable) {
		return model.getTextureResource(animatable);
	}

	// Moving, as GeckoLib judges a living entity: an average horizontal speed of at least 0.015 and a
	// limb swing, which comes from the distance walked in the last tick.
	@Override
	public void render(T animatable, float partialTick) {
		// This takes only the partial tick, not GeckoLib's yaw, pose stack, buffers and light, and
		// limbSwingAmount is the raw step of the last tick rather than Minecraft's smoothed walk
		// value, while limbSwing stays 0.
		float limbSwingAmount = 0;
		boolean isMoving = false;
		if (animatable instanceof LivingEntity living && living.m_6084_()) {
			limbSwingAmount = (float) Math.min(Math.hypot(living.m_20185_() - living.f_19854_, living.m_20189_() - living.f_19856_) * 4, 1);
			Vec3 velocity = living.m_20184_();
			isMoving = (Math.abs(velocity.x) + Math.abs(velocity.z)) / 2 >= 0.015 && limbSwingAmount != 0;
		}
		model.handleAnimations(animatable, animatable.m_19879_(), new AnimationState<>(animatable, 0, limbSwingAmount, partialTick, isMoving));
		List<String> playing = new ArrayList<>();
		for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getManagerForId(animatable.m_19879_()).getAnimationControllers().values()) {
			RawAnimation animation = controller.getCurrentRawAnimation();
			if (animation != null)
				animation.getAnimationStages().forEach(stage -> playing.add(stage.animationName()));
		}
		// Instead of drawing the model, this checks that the model, animation and texture files
		// are on the classpath and writes one line of text.
		ResourceLocation geo = model.getModelResource(animatable), texture = m_5478_(animatable);
		for (ResourceLocation resource : List.of(geo, model.getAnimationResource(animatable), texture))
			if (GeoEntityRenderer.class.getClassLoader().getResource("assets/" + resource.m_135827_() + "/" + resource.m_135815_()) == null)
				Output.line("[missing resource] " + resource);
		Output.line("[render] " + animatable.m_6095_() + " #" + animatable.m_19879_() + " model=" + geo + " texture=" + texture + " animation=" + (playing.isEmpty() ? "none" : String.join(",", playing)));
	}
}
