// Stand-in for CustomNPCs: the client controller of quest and dialog overlays.
package noppes.npcs.client.controllers;

public class OverlayController extends PlayerOverlayController {
    private static OverlayController instance = new OverlayController();
}
