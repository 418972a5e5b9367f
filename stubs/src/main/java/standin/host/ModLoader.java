// Stand-in host: Forge's mod loading: reads each mod's mods.toml and manifest, constructs the @Mod class and
// registers each @Mod.EventBusSubscriber class on its bus when its dist matches. Classes are found by reading
// their bytes with ASM, so no mixin class is ever loaded.
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Pattern ENTRY = Pattern.compile("^\\s*(modId|version)\\s*=\\s*\"([^\"]*)\"", Pattern.MULTILINE);

    /** Mods constructed, subscriber classes registered (by bus), in load order: what a run or test reports. */
    public static final List<Object> MODS = new ArrayList<>();
    public static final List<String> SUBSCRIBERS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /** The mixin configs named by the MixinConfigs attribute of each mod's manifest. */
    public static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL root : modRoots()) {
            configs.addAll(mixinConfigs(root));
        }
        return configs;
    }

    private static List<String> mixinConfigs(URL root) {
        List<String> configs = new ArrayList<>();
        try (InputStream input = new URL(root, "META-INF/MANIFEST.MF").openStream()) {
            String attribute = new Manifest(input).getMainAttributes().getValue("MixinConfigs");
            if (attribute != null) {
                for (String config : attribute.split(",")) {
                    configs.add(config.trim());
                }
            }
        } catch (IOException missingManifest) {
            // A mod without a manifest has no mixins.
        }
        return configs;
    }

    private static List<URL> modRoots() throws IOException {
        List<URL> roots = new ArrayList<>();
        for (URL toml : Collections.list(ClassLoader.getSystemClassLoader().getResources(MODS_TOML))) {
            String text = toml.toString();
            roots.add(new URL(text.substring(0, text.length() - MODS_TOML.length())));
        }
        return roots;
    }

    public static synchronized void loadMods() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        for (URL root : modRoots()) {
            String toml;
            try (InputStream input = new URL(root, MODS_TOML).openStream()) {
                toml = new String(input.readAllBytes());
            }
            // Each [[mods]] table names a mod; the [[dependencies.*]] tables name the mods it needs.
            for (String table : toml.split("(?m)^(?=\\s*\\[)")) {
                if (!table.strip().startsWith("[[mods]]")) {
                    continue;
                }
                Matcher matcher = ENTRY.matcher(table);
                String modId = null;
                String version = "0";
                while (matcher.find()) {
                    if (matcher.group(1).equals("modId")) {
                        modId = matcher.group(2);
                    } else {
                        version = matcher.group(2);
                    }
                }
                ModList.get().add(modId, version);
            }
            loadRoot(root, mixinPackages(root));
        }
        if (FMLEnvironment.dist.isClient()) {
            // Client setup: key mappings and HUD overlays are collected on the mod bus.
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            modBus.post(new RegisterKeyMappingsEvent());
            modBus.post(new RegisterGuiOverlaysEvent(Host.gui().overlays()));
        }
    }

    private static List<String> mixinPackages(URL root) throws IOException {
        List<String> packages = new ArrayList<>();
        for (String config : mixinConfigs(root)) {
            try (InputStream input = new URL(root, config).openStream()) {
                JsonObject json = JsonParser.parseString(new String(input.readAllBytes())).getAsJsonObject();
                packages.add(json.get("package").getAsString().replace('.', '/') + "/");
            }
        }
        return packages;
    }

    private static void loadRoot(URL root, List<String> mixinPackages) throws Exception {
        URI uri = root.toURI();
        FileSystem jar = null;
        Path base;
        if (uri.getScheme().equals("jar")) {
            jar = FileSystems.newFileSystem(uri, Map.of());
            base = jar.getPath("/");
        } else {
            base = Path.of(uri);
        }
        try (Stream<Path> files = Files.walk(base)) {
            List<ScannedClass> mods = new ArrayList<>();
            List<ScannedClass> subscribers = new ArrayList<>();
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String relative = base.relativize(file).toString().replace('\\', '/');
                if (mixinPackages.stream().anyMatch(relative::startsWith)) {
                    continue;
                }
                ScannedClass scanned = scan(Files.readAllBytes(file));
                if (scanned.mod) {
                    mods.add(scanned);
                }
                if (scanned.subscriber) {
                    subscribers.add(scanned);
                }
            }
            for (ScannedClass mod : mods) {
                // Every @Mod class found under a root is constructed, whatever the annotation's
                // value says, whereas Forge constructs the class whose @Mod value matches a modId
                // that mods.toml declares.
                MODS.add(Class.forName(mod.name).getDeclaredConstructor().newInstance());
            }
            for (ScannedClass subscriber : subscribers) {
                // Only the dist values and the bus enum are read from @EventBusSubscriber; its
                // modid attribute is ignored here. Forge registers a subscriber only for the mod
                // whose id matches that attribute, which defaults to the id of the mod the class
                // sits in. Here a subscriber registers whenever its dist list is empty or holds
                // the current dist.
                boolean distMatches = subscriber.dists.isEmpty()
                        || subscriber.dists.contains(FMLEnvironment.dist.name());
                if (!distMatches) {
                    continue;
                }
                IEventBus bus = subscriber.bus.equals("MOD")
                        ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS;
                bus.register(Class.forName(subscriber.name));
                SUBSCRIBERS.add(subscriber.name + " on " + subscriber.bus);
            }
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
    }

    private static final class ScannedClass {
        String name;
        boolean mod;
        boolean subscriber;
        String bus = "FORGE";
        final List<String> dists = new ArrayList<>();
    }

    private static ScannedClass scan(byte[] bytes) {
        ScannedClass scanned = new ScannedClass();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                scanned.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD)) {
                    scanned.mod = true;
                } else if (descriptor.equals(SUBSCRIBER)) {
                    scanned.subscriber = true;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitEnum(String name, String enumDescriptor, String value) {
                            if ("bus".equals(name)) {
                                scanned.bus = value;
                            }
                        }

                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitEnum(String ignored, String enumDescriptor, String value) {
                                    scanned.dists.add(value);
                                }
                            };
                        }
                    };
                }
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return scanned;
    }
}
