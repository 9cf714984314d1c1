// Stand-in for the Bukkit 1.12 API.
package org.bukkit.potion;

public enum PotionEffectType {
	FAST_DIGGING
}
