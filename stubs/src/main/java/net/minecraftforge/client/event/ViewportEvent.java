// Stand-in for Forge 1.20.1's ViewportEvent: fog distances (applied only when cancelled), fog colour and camera angles of a frame.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
	@Cancelable
	public static class RenderFog extends ViewportEvent {
		private float near, far;
		private FogShape shape;

		/**
		 * This is built from distances and shape alone; Forge's RenderFog also carries the fog
		 * mode, fog type, camera and partial tick.
		 */
		public RenderFog(float near, float far, FogShape shape) {
			this.near = near;
			this.far = far;
			this.shape = shape;
		}

		public float getNearPlaneDistance() {
			return near;
		}

		public float getFarPlaneDistance() {
			return far;
		}

		public FogShape getFogShape() {
			return shape;
		}

		public void setNearPlaneDistance(float distance) {
			near = distance;
		}

		public void setFarPlaneDistance(float distance) {
			far = distance;
		}

		public void setFogShape(FogShape shape) {
			this.shape = shape;
		}
	}

	public static class ComputeFogColor extends ViewportEvent {
		private float red, green, blue;

		public ComputeFogColor(float red, float green, float blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public float getRed() {
			return red;
		}

		public float getGreen() {
			return green;
		}

		public float getBlue() {
			return blue;
		}

		public void setRed(float red) {
			this.red = red;
		}

		public void setGreen(float green) {
			this.green = green;
		}

		public void setBlue(float blue) {
			this.blue = blue;
		}
	}

	public static class ComputeCameraAngles extends ViewportEvent {
		private float yaw, pitch, roll;

		/**
		 * These are the angles only; Forge's event also gives the camera and partial tick.
		 */
		public ComputeCameraAngles(float yaw, float pitch, float roll) {
			this.yaw = yaw;
			this.pitch = pitch;
			this.roll = roll;
		}

		public float getYaw() {
			return yaw;
		}

		public float getPitch() {
			return pitch;
		}

		public float getRoll() {
			return roll;
		}

		public void setYaw(float yaw) {
			this.yaw = yaw;
		}

		public void setPitch(float pitch) {
			this.pitch = pitch;
		}

		public void setRoll(float roll) {
			this.roll = roll;
		}
	}
}
