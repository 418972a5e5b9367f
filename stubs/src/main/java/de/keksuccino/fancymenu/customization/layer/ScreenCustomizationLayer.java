// Stand-in for FancyMenu: the customization layer of one screen, with its cached widget metadata.
package de.keksuccino.fancymenu.customization.layer;

import java.util.ArrayList;
import java.util.List;

public class ScreenCustomizationLayer {
    // Widget descriptions read from the last screen shown; the real entries reference the screen's widgets.
    private final List<Object> cachedScreenWidgetMetas = new ArrayList<>();

    public ScreenCustomizationLayer(String screenIdentifier) {
    }
}
