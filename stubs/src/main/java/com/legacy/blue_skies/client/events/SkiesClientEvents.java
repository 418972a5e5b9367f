// Stand-in for Blue Skies: client event hooks holding the static dungeon ambience handler.
package com.legacy.blue_skies.client.events;

public class SkiesClientEvents {
    // A DungeonAmbientSoundHandler; declared Object, the type the project's accessor reads it as.
    private static Object dungeonAmbientSoundHandler;
}
