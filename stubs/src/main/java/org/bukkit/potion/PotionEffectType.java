// Stands in for the Paper API.
package org.bukkit.potion;

public enum PotionEffectType { WITHER }
