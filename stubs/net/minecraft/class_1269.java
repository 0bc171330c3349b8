// Stand-in for the game's ActionResult (class_1269): FAIL cancels, PASS lets the game go on.
package net.minecraft;

public enum class_1269 {
	field_5814, field_5811
}
