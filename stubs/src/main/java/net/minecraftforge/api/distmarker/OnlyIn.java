// Stand-in for Forge 1.20.1's @OnlyIn marker (kept at run time; the stand-in is always a client).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OnlyIn {
	Dist value();
}
