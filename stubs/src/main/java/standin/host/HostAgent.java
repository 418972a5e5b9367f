// Stand-in host: the java agent that does Forge's launch part: boots Mixin and MixinExtras, adds the mods'
// mixin configs, hands every class loaded afterwards to Mixin's transformer, then loads the mods.
package standin.host;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class HostAgent {
    /** Every failure met while transforming a class; the JVM itself would swallow them. */
    public static final List<String> FAILURES = new CopyOnWriteArrayList<>();
    /** For each mixin, the classes it left merged members in. */
    public static final Map<String, Set<String>> APPLIED = new ConcurrentHashMap<>();
    private static IMixinTransformer transformer;
    private static Instrumentation instrumentation;

    private HostAgent() {
    }

    public static IMixinTransformer transformer() {
        return transformer;
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        if ("server".equals(arguments)) {
            net.minecraftforge.fml.loading.FMLEnvironment.dist = net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER;
        }
        // Log4j API without an implementation: use its simple logger instead of complaining.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MixinBootstrap.init();
        // MixinExtras takes over the active transformer, so that transformer must exist first.
        transformer = HostMixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        for (String config : ModLoader.mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        HostAgent.instrumentation = instrumentation;
        instrumentation.addTransformer(new MixinClassTransformer());
        ModLoader.loadMods();
    }

    private static final class MixinClassTransformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            // Classes of the boot loader, redefined classes and the names isLibrary matches are
            // never handed to Mixin.
            if (className == null || redefined != null || loader == null || isLibrary(className)) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                if (transformed == bytes) {
                    return null;
                }
                recordMergedMixins(name, transformed);
                supplyGeneratedClasses(className, transformed);
                return transformed;
            } catch (Throwable failure) {
                FAILURES.add(name + ": " + failure);
                System.err.println("[host] mixin transformation of " + name + " failed: " + failure);
                failure.printStackTrace();
                return null;
            }
        }

        /** Notes which mixins left members in the class (Mixin marks each merged member with @MixinMerged). */
        private static void recordMergedMixins(String target, byte[] transformed) {
            ClassNode node = new ClassNode();
            new ClassReader(transformed).accept(node, ClassReader.SKIP_CODE);
            List<List<AnnotationNode>> annotated = new ArrayList<>();
            node.methods.forEach(method -> annotated.add(method.visibleAnnotations));
            node.fields.forEach(field -> annotated.add(field.visibleAnnotations));
            for (List<AnnotationNode> annotations : annotated) {
                for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
                    if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;")) {
                        String mixin = (String) annotation.values.get(annotation.values.indexOf("mixin") + 1);
                        APPLIED.computeIfAbsent(mixin, key -> new CopyOnWriteArraySet<>()).add(target);
                    }
                }
            }
        }

        /**
         * Mixin copies a mixin's inner classes under new names (Target$Inner$uuid) that no class file holds. Where
         * ModLauncher asks Mixin for such a class when it is loaded, the host asks for each one a transformed class
         * names and puts it in a jar appended to the class path.
         */
        private static void supplyGeneratedClasses(String className, byte[] transformed) throws IOException {
            Set<String> names = new HashSet<>();
            new ClassReader(transformed).accept(new ClassRemapper(new ClassNode(), new Remapper() {
                @Override
                public String map(String internalName) {
                    names.add(internalName);
                    return internalName;
                }
            }), 0);
            for (String name : names) {
                if (!name.startsWith(className + "$") || ClassLoader.getSystemResource(name + ".class") != null) {
                    continue;
                }
                byte[] bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name.replace('/', '.'));
                if (bytes != null) {
                    Path jar = Files.createTempFile("host-generated", ".jar");
                    jar.toFile().deleteOnExit();
                    try (OutputStream file = Files.newOutputStream(jar); JarOutputStream output = new JarOutputStream(file)) {
                        output.putNextEntry(new JarEntry(name + ".class"));
                        output.write(bytes);
                    }
                    instrumentation.appendToSystemClassLoaderSearch(new JarFile(jar.toFile()));
                }
            }
        }

        private static boolean isLibrary(String className) {
            return className.startsWith("java/") || className.startsWith("javax/") || className.startsWith("jdk/")
                    || className.startsWith("sun/") || className.startsWith("org/spongepowered/")
                    || className.startsWith("org/objectweb/") || className.startsWith("com/llamalad7/")
                    || className.startsWith("org/junit/") || className.startsWith("org/apache/maven/")
                    || className.startsWith("standin/host/");
        }
    }
}
