// Stand-in for the game's Entity (class_1297): only its UUID is used.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
	public abstract UUID method_5667();
}
