/*
 * Checks that BootstrapLauncher.main treats its first argument as a jar path and hands the rest to
 * the manifest's Main-Class. Jars are built in a temporary folder.
 */
package org.ow2.petals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BootstrapLauncherTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Program.main writes the arguments here so a test can read back what the launched class got.
     */
    static String[] received;

    public static class Program {
        public static void main(final String[] args) {
            received = args;
        }
    }

    private String jar(final String mainClass) throws Exception {
        final Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // With null, Main-Class is left out, which gives the jar the refusal test needs.
        if (mainClass != null) {
            manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
        }
        // The folder name holds a space, so the launcher gets a path containing one.
        final File jar = new File(tmp.newFolder("with space"), "program.jar");
        try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            jos.putNextEntry(new JarEntry("entry.txt"));
        }
        return jar.getPath();
    }

    @Test
    public void launchesMainClassWithRemainingArguments() throws Exception {
        BootstrapLauncher.main(new String[] { jar(Program.class.getName()), "a", "b c" });
        assertArrayEquals(new String[] { "a", "b c" }, received);
        // The jar's entry should be reachable through the context class loader after launch.
        assertNotNull(Thread.currentThread().getContextClassLoader().getResource("entry.txt"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesJarWithoutMainClass() throws Exception {
        BootstrapLauncher.main(new String[] { jar(null) });
    }
}
