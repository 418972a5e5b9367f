// Stand-in host: the start command's scripted session: a client with an integrated server plays a short game with
// the mod loaded (by the agent before main) and prints what happened.
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Main {
    private Main() {
    }

    public static void main(String[] arguments) {
        FMLPaths.setGameDirectory(Path.of("run"));
        print("mods constructed: " + ModLoader.MODS.stream().map(mod -> mod.getClass().getName()).toList());
        print("network channels: " + new TreeSet<>(NetworkRegistry.channels().keySet().stream().map(Object::toString).toList()));
        print("event subscribers registered: " + ModLoader.SUBSCRIBERS.size());
        ModLoader.SUBSCRIBERS.forEach(subscriber -> print("  " + subscriber));
        Set<String> configured = configuredMixins();
        Set<String> missing = new TreeSet<>(configured);
        missing.removeAll(appliedMixins());
        print("mixins applied: " + (configured.size() - missing.size()) + " of " + configured.size()
                + (missing.isEmpty() ? "" : ", not applied: " + missing)
                + (HostAgent.FAILURES.isEmpty() ? "" : ", failures: " + HostAgent.FAILURES));

        Host.startServer(false);
        print("integrated server started");
        Host.login("Dev", false);
        print("player Dev logged in; client screen: " + describe(Minecraft.m_91087_().f_91080_));
        Host.tick(40);
        print("40 ticks played; HUD drawn: " + Host.renderFrame().operations());
        Host.logout();
        print("player Dev logged out; client screen: " + describe(Minecraft.m_91087_().f_91080_));
        Host.stopServer();
        print("server stopped");
    }

    private static String describe(Object value) {
        return value == null ? "none" : value.getClass().getSimpleName();
    }

    /** Loads every mixin's targets and returns the configured mixins that were applied to all of them. */
    public static Set<String> appliedMixins() {
        MixinEnvironment.getCurrentEnvironment().audit();
        Set<String> applied = new TreeSet<>();
        for (String mixin : configuredMixins()) {
            ClassNode node = read(mixin);
            List<String> targets = targetsOf(node);
            boolean everywhere = !targets.isEmpty();
            for (String target : targets) {
                try {
                    Class<?> loaded = Class.forName(target);
                    // A mixin that only adds interfaces merges no member: its interfaces show it applied.
                    boolean interfacesAdded = !node.interfaces.isEmpty();
                    for (String added : node.interfaces) {
                        interfacesAdded &= Class.forName(added.replace('/', '.')).isAssignableFrom(loaded);
                    }
                    everywhere &= interfacesAdded || HostAgent.APPLIED.getOrDefault(mixin, Set.of()).contains(target);
                } catch (ClassNotFoundException exception) {
                    everywhere = false;
                }
            }
            if (everywhere) {
                applied.add(mixin);
            }
        }
        return applied;
    }

    /** The targets a mixin's @Mixin annotation names, read from its bytes (the mixin class itself is never loaded). */
    private static ClassNode read(String mixin) {
        try {
            return new HostMixinService().getClassNode(mixin);
        } catch (IOException | ClassNotFoundException exception) {
            throw new IllegalStateException("Mixin " + mixin + " cannot be read", exception);
        }
    }

    private static List<String> targetsOf(ClassNode node) {
        List<String> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || annotation.values == null) {
                continue;
            }
            for (int index = 0; index < annotation.values.size(); index += 2) {
                String key = (String) annotation.values.get(index);
                if (!key.equals("value") && !key.equals("targets")) {
                    continue;
                }
                for (Object value : (List<?>) annotation.values.get(index + 1)) {
                    if (key.equals("value")) {
                        targets.add(((Type) value).getClassName());
                    } else if (key.equals("targets")) {
                        targets.add(((String) value).replace('/', '.'));
                    }
                }
            }
        }
        return targets;
    }

    /** The mixins each config lists for this side (common list plus the side's own), read from the config files. */
    public static Set<String> configuredMixins() {
        Set<String> configured = new TreeSet<>();
        for (String config : mixinConfigNames()) {
            try (InputStream input = ClassLoader.getSystemResourceAsStream(config)) {
                JsonObject json = JsonParser.parseString(new String(input.readAllBytes())).getAsJsonObject();
                String side = FMLEnvironment.dist.isClient() ? "client" : "server";
                for (String list : new String[] {"mixins", side}) {
                    if (json.has(list)) {
                        json.getAsJsonArray(list).forEach(name ->
                                configured.add(json.get("package").getAsString() + "." + name.getAsString()));
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return configured;
    }

    private static List<String> mixinConfigNames() {
        try {
            return ModLoader.mixinConfigs();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static void print(String line) {
        System.out.println("[session] " + line);
    }
}
