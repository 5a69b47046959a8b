/*
 * Reads the Main-Class entry from the jar given as the first argument, then calls that class's
 * static main with every later argument, all within one call to main. The manifest is read and its
 * stream closed before any class is loaded.
 */
package org.ow2.petals;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/**
 * Launch specified jar including a mainClass defined in manifest. The jar is loaded through a dedicated URLClassLoader,
 * which is also set as the context class loader.
 */
public class BootstrapLauncher {
    public static void main(final String[] args) throws Exception {
        final String launcherJar = args[0];
        // Drops the jar path, so arguments {"a.jar","x"} become {"x"}; an empty args array fails
        // earlier at args[0].
        final String[] programArgs = new String[args.length - 1];
        System.arraycopy(args, 1, programArgs, 0, programArgs.length);

        final URL launcherURL = URI.create(new File(launcherJar).toURI().toASCIIString()).toURL();

        final String mainClass;
        try (final JarInputStream jis = new JarInputStream(launcherURL.openStream())) {
            final Manifest manifest = jis.getManifest();
            if (manifest == null) {
                throw new IllegalArgumentException(
                        "Can't find mainClass attribute in MANIFEST from launcher jar: " + launcherJar);
            }
            final Attributes mainAtts = manifest.getMainAttributes();
            if (!mainAtts.containsKey(Attributes.Name.MAIN_CLASS)) {
                throw new IllegalArgumentException(
                        "Can't find mainClass attribute in MANIFEST from launcher jar: " + launcherJar);
            }
            mainClass = mainAtts.getValue(Attributes.Name.MAIN_CLASS);
        }

        final URLClassLoader cl = new URLClassLoader(new URL[] { launcherURL });
        Thread.currentThread().setContextClassLoader(cl);
        // The Object cast passes the array as main's one parameter instead of spreading it as
        // varargs; exceptions thrown by main arrive wrapped in InvocationTargetException.
        cl.loadClass(mainClass).getDeclaredMethod("main", String[].class).invoke(null, (Object) programArgs);
    }

}
