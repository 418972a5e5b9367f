// Stand-in for FancyMenu: registry of customization layers by screen identifier.
package de.keksuccino.fancymenu.customization.layer;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScreenCustomizationLayerHandler {
    private static final Map<String, ScreenCustomizationLayer> LAYERS = new LinkedHashMap<>();
}
