// Stand-in for GeckoLib 4's GeoModel: names an animatable's geometry, texture and animation files and runs its animation controllers.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
	public abstract ResourceLocation getModelResource(T animatable);

	public abstract ResourceLocation getTextureResource(T animatable);

	public abstract ResourceLocation getAnimationResource(T animatable);

	@SuppressWarnings("unchecked")
	public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
		// Only each controller's handler is run; unlike GeckoLib, no animation tick is advanced
		// and no keyframes are applied to bones.
		AnimatableManager<T> manager = (AnimatableManager<T>) animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
		for (AnimationController<T> controller : manager.getAnimationControllers().values())
			controller.process(animationState);
	}
}
