// Stand-in for GeckoLib 4's AnimationController: runs its handler with an AnimationState and holds the animation it set.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
	private final T animatable;
	private final String name;
	private final int transitionLength;
	private final AnimationStateHandler<T> stateHandler;
	private RawAnimation currentAnimation;

	/**
	 * transitionTickTime is stored but never read, so animations switch at once instead of
	 * blending over that many ticks as GeckoLib does.
	 */
	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
		this.animatable = animatable;
		this.name = name;
		this.transitionLength = transitionTickTime;
		this.stateHandler = animationHandler;
	}

	public String getName() {
		return name;
	}

	public void setAnimation(RawAnimation rawAnimation) {
		currentAnimation = rawAnimation;
	}

	public RawAnimation getCurrentRawAnimation() {
		return currentAnimation;
	}

	public PlayState process(AnimationState<T> state) {
		state.withController(this);
		PlayState result = stateHandler.handle(state);
		if (result == PlayState.STOP)
			currentAnimation = null;
		return result;
	}

	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}
}
