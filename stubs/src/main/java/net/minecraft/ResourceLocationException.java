// Stand-in for Minecraft: ResourceLocationException, thrown for malformed resource locations.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
