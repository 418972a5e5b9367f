// Stand-in for Patchouli: its loader-neutral view of an installed mod.
package vazkii.patchouli.xplat;

import java.nio.file.Path;

public interface XplatModContainer {
    String getId();

    Path getRootPath();
}
