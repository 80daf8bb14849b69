// Bukkit API stand-in (1.12 names).
package org.bukkit;

public enum Material { AIR, SKULL_ITEM, BARRIER, PACKED_ICE, CHEST, COMPASS, BOOK, PAPER, INK_SACK, STONE }
