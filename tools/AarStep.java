// The build's AAR step (run by Maven at generate-sources as `java tools/AarStep.java`, JDK only).
// Maven puts no AAR on a class path, so this unpacks each AAR's classes into target/classes (test AARs into
// target/test-classes), copies the app's and the AARs' res for Debian's aapt (with the few rewrites aapt 1 needs),
// runs aapt to make the app's R, the binary resources apk and R.txt, writes an R class for every library package
// from the app's R.txt, and writes the test_config.properties that Robolectric reads.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs the whole step from main in a fixed order: clear old outputs, copy and rewrite res, unpack
 * every AAR (collecting each library's package, res flag and R.txt lines into a Lib), run aapt,
 * then generate library R classes and the Robolectric config. Each AAR's res copy is added as
 * another -S directory after the app's own res. Library R classes are built only after aapt
 * succeeds, because they take their values from the R.txt that aapt writes. Any IOException or a
 * failing aapt stops the run.
 */
public class AarStep {
    /**
     * The app's own package gets its R directly from aapt, so it is excluded from library R
     * generation; it is also written to the test config.
     */
    static final String APP_PACKAGE = "app.tortavex.tech";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Resolved against the working directory, so the step must run from the project root.
     */
    static final Path TARGET = Paths.get("target").toAbsolutePath();
    static final Path ANDROID = TARGET.resolve("android");
    static final Path MANIFEST = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
    static final Path APP_RES = Paths.get("src/main/res"), APP_ASSETS = Paths.get("src/main/assets");
    static final Path R_DIR = TARGET.resolve("generated-sources/r");
    static final Path TEST_CONFIG = TARGET.resolve("test-classes/com/android/tools/test_config.properties");

    public static void main(String[] args) throws Exception {
        List<Path> mainAars = readPath(TARGET.resolve("aars-main.path"));
        List<Path> testAars = readPath(TARGET.resolve("aars-test.path"));
        // Removes earlier res copies and generated R sources so files from AARs no longer on the
        // path do not linger; target/classes is not cleared.
        deleteTree(ANDROID.resolve("res"));
        deleteTree(R_DIR);
        Files.createDirectories(R_DIR);

        List<String> sDirs = new ArrayList<>();
        Path appCopy = ANDROID.resolve("res/0-app");
        if (Files.isDirectory(APP_RES)) {
            copyRes(APP_RES, appCopy, false);
            sDirs.add(appCopy.toString());
        }
        Map<String, List<String>> libSymbols = new LinkedHashMap<>(); // package -> R.txt lines
        int n = 1;
        for (Path aar : mainAars) {
            // The running number keeps directories distinct even when two AARs share a file name,
            // e.g. the first AAR foo.aar becomes "1-foo".
            String name = n++ + "-" + aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path resCopy = ANDROID.resolve("res").resolve(name).resolve("res");
            Lib lib = unpackAar(aar, TARGET.resolve("classes"), resCopy);
            if (lib.hasRes) sDirs.add(resCopy.toString());
            // Only libraries with a package other than the app's and with res or an R.txt get an
            // R. "*" marks a library that has res but no R.txt, meaning every symbol from the
            // app's R.txt. AARs sharing a package append to the same list.
            if (lib.pkg != null && !lib.pkg.equals(APP_PACKAGE) && (lib.hasRes || !lib.rTxt.isEmpty()))
                libSymbols.computeIfAbsent(lib.pkg, k -> new ArrayList<>()).addAll(lib.rTxt.isEmpty() && lib.hasRes ? List.of("*") : lib.rTxt);
        }
        // Test AARs contribute classes only: resOut is null, so res is skipped, and the returned
        // Lib is ignored.
        for (Path aar : testAars) unpackAar(aar, TARGET.resolve("test-classes"), null);

        // -m puts R.java under package directories in R_DIR, and --output-text-symbols writes
        // R.txt into ANDROID, which writeLibraryRs reads afterwards.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", MANIFEST.toString(), "-I", FRAMEWORK, "-J", R_DIR.toString(),
                "--output-text-symbols", ANDROID.toString(), "-F", ANDROID.resolve("resources.ap_").toString()));
        if (Files.isDirectory(APP_ASSETS)) cmd.addAll(List.of("-A", APP_ASSETS.toAbsolutePath().toString()));
        for (String s : sDirs) cmd.addAll(List.of("-S", s));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit aborts before any library R or test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        writeLibraryRs(libSymbols);
        Files.createDirectories(TEST_CONFIG.getParent());
        Files.writeString(TEST_CONFIG, "android_merged_manifest=" + MANIFEST + "\nandroid_resource_apk="
                + ANDROID.resolve("resources.ap_") + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
        System.out.println("AarStep: " + mainAars.size() + " main AARs, " + testAars.size() + " test AARs, R for "
                + libSymbols.size() + " library packages");
    }

    /**
     * pkg stays null when the AAR has no manifest or no package attribute; rTxt holds trimmed,
     * non-blank R.txt lines.
     */
    static class Lib { String pkg; boolean hasRes; List<String> rTxt = new ArrayList<>(); }

    static Lib unpackAar(Path aar, Path classesOut, Path resOut) throws IOException {
        Lib lib = new Lib();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ unpack into the same directory, so a class
                // path present in several jars ends up with the last one written.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(e), classesOut);
                } else if (resOut != null && name.startsWith("res/")) {
                    // Drops the "res/" prefix, so res/values/strings.xml becomes
                    // resOut/values/strings.xml.
                    Path out = resOut.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    byte[] bytes = zip.getInputStream(e).readAllBytes();
                    if (name.endsWith(".xml")) bytes = fixXml(out, new String(bytes, StandardCharsets.UTF_8), true);
                    Files.write(out, bytes);
                    lib.hasRes = true;
                } else if (name.equals("R.txt")) {
                    String text = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    // trim also strips a trailing \r from CRLF files.
                    for (String line : text.split("\n")) if (!line.isBlank()) lib.rTxt.add(line.trim());
                } else if (name.equals("AndroidManifest.xml")) {
                    // Takes the first package="..." attribute found anywhere in the manifest text.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) lib.pkg = m.group(1);
                }
            }
        }
        return lib;
    }

    static void unpackJar(InputStream in, Path out) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Every jar's MANIFEST.MF is skipped; each other entry is copied from the stream's
            // current entry only.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path target = out.resolve(e.getName());
            Files.createDirectories(target.getParent());
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void copyRes(Path from, Path to, boolean library) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                byte[] bytes = Files.readAllBytes(f);
                if (f.toString().endsWith(".xml")) bytes = fixXml(out, new String(bytes, StandardCharsets.UTF_8), library);
                Files.write(out, bytes);
            }
        }
    }

    // The rewrites aapt 1 (Android 10) needs: <id name> in values, format on android: attrs, forward @id/ references.
    static byte[] fixXml(Path out, String text, boolean library) {
        // Judged by the parent directory, so values-v21/attrs.xml counts as a values file.
        boolean values = out.getParent().getFileName().toString().startsWith("values");
        if (values && library) {
            text = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
            // Drops format from attr tags that name android: attributes, e.g. <attr
            // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
            Matcher m = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]*\"[^>]*>").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            m.appendTail(sb);
            text = sb.toString();
        } else if (!values) {
            // In layouts and other non-values files every @id/ reference becomes @+id/, so an id
            // used before its declaration is still created.
            text = text.replace("\"@id/", "\"@+id/");
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // One R per library package, holding that library's symbols with the final values from the app's R.txt.
    static void writeLibraryRs(Map<String, List<String>> libSymbols) throws IOException {
        // R.txt lines look like "int id title 0x7f0a0001"; the limit of 4 in the split keeps an
        // int[] value such as "{ 0x7f01, 0x7f02 }" whole.
        Map<String, String> values = new LinkedHashMap<>(); // "type name" -> "int[]|int value"
        Map<String, String> kinds = new HashMap<>();
        for (String line : Files.readAllLines(ANDROID.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) continue;
            values.put(parts[1] + " " + parts[2], parts[3]);
            kinds.put(parts[1] + " " + parts[2], parts[0]);
        }
        for (Map.Entry<String, List<String>> lib : libSymbols.entrySet()) {
            Set<String> keys = new LinkedHashSet<>();
            for (String line : lib.getValue()) {
                if (line.equals("*")) { keys.addAll(values.keySet()); continue; }
                String[] parts = line.split(" ", 4);
                // Only type and name are taken from the library's R.txt; the value always comes
                // from the app's R.txt.
                if (parts.length >= 3) keys.add(parts[1] + " " + parts[2]);
            }
            // TreeMap orders the nested classes by type name, while fields keep the order of the
            // keys.
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String key : keys) {
                // Symbols the app's R.txt does not contain are dropped rather than written with a
                // value.
                if (!values.containsKey(key)) continue;
                String[] tn = key.split(" ");
                String kind = kinds.get(key), value = values.get(key);
                // Braces are padded with a space inside, e.g. "{0x7f01,0x7f02}" becomes "{
                // 0x7f01,0x7f02 }".
                String decl = kind.equals("int[]") ? "int[] " + tn[1] + " = " + value.replace("{", "{ ").replace("}", " }")
                        : "int " + tn[1] + " = " + value;
                byType.computeIfAbsent(tn[0], k -> new StringBuilder()).append("    public static final ").append(decl).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : byType.entrySet())
                java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            java.append("}\n");
            // e.g. package com.example.lib goes to R_DIR/com/example/lib/R.java.
            Path out = R_DIR.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java);
        }
    }

    static List<Path> readPath(Path file) throws IOException {
        // A missing path file means no AARs of that kind.
        if (!Files.exists(file)) return List.of();
        // Entries are split on the platform path separator, and blank ones are dropped.
        return Arrays.stream(Files.readString(file).trim().split(File.pathSeparator))
                .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parent directory, so each directory is
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
