// Stand-in for Jade: what the crosshair points at, with the level and player it was read from.
package snownee.jade.api;

/**
 * Empty here, while Jade's Accessor is generic and exposes the level, player and hit result.
 */
public interface Accessor {
}
