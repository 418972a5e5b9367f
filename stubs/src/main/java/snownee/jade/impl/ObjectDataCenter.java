// Stand-in for Jade: holds the accessor of the object currently shown in the tooltip.
package snownee.jade.impl;

import snownee.jade.api.Accessor;

public final class ObjectDataCenter {
    private static Accessor accessor;

    private ObjectDataCenter() {}

    public static Accessor get() {
        return accessor;
    }

    public static void set(Accessor newAccessor) {
        accessor = newAccessor;
    }
}
