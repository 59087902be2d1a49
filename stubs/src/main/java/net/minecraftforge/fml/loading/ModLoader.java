// Stand-in for Forge's mod loader: finds each mod of a META-INF/mods.toml on the class path and constructs its @Mod class.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class ModLoader {
    /**
     * Finds only double-quoted modId values at a line start; TOML, which FML parses fully, also
     * allows single-quoted strings.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";

    /** Constructs the @Mod class of every mod declared on the class path, as FML does at start-up. */
    public static List<Object> loadMods() throws Exception {
        List<Object> mods = new ArrayList<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            Matcher matcher = MOD_ID.matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            Path root = root(toml.toURI());
            while (matcher.find()) {
                String modClass = findModClass(root, matcher.group(1));
                // Constructs mods in class-path and file order; FML first sorts mods by their
                // declared dependencies.
                mods.add(Class.forName(modClass).getConstructor().newInstance());
            }
        }
        return mods;
    }

    private static Path root(URI toml) throws IOException {
        if (toml.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(toml, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                // opened by an earlier call
            }
        }
        return Path.of(toml).getParent().getParent();
    }

    /** Reads the classes without loading them, so that no mixin class is ever loaded. */
    private static String findModClass(Path root, String modId) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(file)) {
                    ClassReader reader = new ClassReader(in);
                    String[] found = {null};
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            return !descriptor.equals(MOD_ANNOTATION) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object value) {
                                    if (name.equals("value") && value.equals(modId)) {
                                        found[0] = reader.getClassName().replace('/', '.');
                                    }
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                    if (found[0] != null) {
                        return found[0];
                    }
                }
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class found in " + root);
    }
}
