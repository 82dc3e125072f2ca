// Build step run by maven-antrun in generate-sources: unpacks the AARs that maven-dependency-plugin
// copied, puts their classes on the class path, makes their res/ readable by Debian's aapt (v1),
// runs aapt for R (app and library packages) and the resources apk, and writes the config
// Robolectric reads. Usage: java build/PrepareAars.java <basedir> <target>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAars {
    /**
     * Matches a macro element whose body is plain text with no child tags. It also takes the
     * trailing whitespace, so removing a definition leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    /**
     * (?s) lets .*? run across lines. Being lazy, it matches each declare-styleable block on its
     * own instead of one span from the first to the last.
     */
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>");
    /**
     * Matches a self-closing attr whose name starts with "android:", with an optional format
     * attribute before the name and any attributes after it.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr (?:format=\"[^\"]*\" )?name=\"(android:[^\"]+)\"[^>]*/>\\s*");
    /**
     * Captures the API-level qualifier of a resource folder name, e.g. 31 from "values-v31". The
     * number must be followed by "-" or the end of the name.
     */
    static final Pattern NEW_API_DIR = Pattern.compile("-v(\\d+)(-|$)");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path exploded = target.resolve("aars/exploded"), resOut = target.resolve("aars/res");
        Set<String> mainAars = new TreeSet<>();
        List<Path> libRes = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // main runs before test, so mainAars is complete when test is scanned. An AAR found in
        // both scopes is unpacked only once, from main.
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars/" + scope);
            if (!Files.isDirectory(dir)) continue;
            for (Path aar : Files.list(dir).sorted().collect(Collectors.toList())) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                // The test copy of an AAR already taken from main is skipped.
                if (scope.equals("test") && mainAars.contains(name)) continue;
                if (scope.equals("main")) mainAars.add(name);
                Path out = exploded.resolve(name);
                unzip(aar, out);
                Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs")))
                    try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                // All jars are unpacked into the one classes directory, and a later jar overwrites
                // same-named entries of an earlier one.
                for (Path jar : jars) unzip(jar, classes);
                Path res = out.resolve("res");
                // Only main AARs with a non-empty res folder give resources and a package.
                // Resources of test AARs are never compiled.
                if (scope.equals("main") && Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                    String manifest = Files.readString(out.resolve("AndroidManifest.xml"));
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    // The result of find is not checked, so a manifest without a package attribute
                    // makes group(1) throw IllegalStateException.
                    m.find();
                    packages.add(m.group(1));
                    libRes.add(res);
                }
            }
        }
        // Macros are defined in one library and used in its own files: expand all of them.
        Map<String, String> macros = new HashMap<>();
        // Every library's macros are collected before any file is written, so a macro is known
        // wherever it is used. If two share a name, the later file in sorted order wins.
        for (Path res : libRes)
            for (Path f : files(res)) {
                if (!f.toString().endsWith(".xml")) continue;
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        // Clearing the output first keeps stale files out of aapt. Without it, Files.copy would
        // also fail on targets left by an earlier run.
        deleteTree(resOut);
        List<String> resDirs = new ArrayList<>();
        for (Path res : libRes) {
            // Each library gets a folder named after its exploded AAR, e.g. exploded/foo/res
            // becomes aars/res/foo.
            Path dest = resOut.resolve(res.getParent().getFileName());
            for (Path f : files(res)) {
                String dirName = f.getParent().getFileName().toString();
                Matcher v = NEW_API_DIR.matcher(dirName);
                // Qualifier folders above API 29 are dropped whole: values-v31 is skipped,
                // values-v21 is kept.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                Path to = dest.resolve(res.relativize(f).toString());
                Files.createDirectories(to.getParent());
                // Non-XML files such as images are copied byte for byte. Only XML goes through
                // transform.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, to); continue; }
                Files.writeString(to, transform(Files.readString(f), dirName, macros));
            }
            resDirs.add(dest.toString());
        }
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // The app's own res is passed as the first -S, and aapt gives earlier -S directories
        // precedence over later ones. --auto-add-overlay lets library folders add resources the
        // app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit aborts the build here, before the R files are patched and the config is
        // written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // androidx.core reads the platform lStar index, which aapt v1 cannot link: give it the app attr's.
        for (Path r : files(rDir))
            Files.writeString(r, Files.readString(r).replaceAll(
                    "public static final int ColorStateListItem_lStar = (\\d+);",
                    "public static final int ColorStateListItem_lStar = $1;\n        public static final int ColorStateListItem_android_lStar = $1;"));
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The resource apk path points at the resources.ap_ that aapt just produced.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.ralvanix.gstcalculator\n");
    }

    static String transform(String xml, String dirName, Map<String, String> macros) {
        // Definitions are stripped first, so the substitution below only sees references.
        xml = MACRO.matcher(xml).replaceAll("");
        // A reference is replaced only when a quote or "<" follows it, so "@macro/foo" never
        // matches inside "@macro/foobar". For example, text="@macro/t" with t defined as @string/x
        // becomes text="@string/x".
        for (Map.Entry<String, String> e : macros.entrySet())
            xml = xml.replace("@macro/" + e.getKey() + "\"", Matcher.quoteReplacement(e.getValue()) + "\"")
                     .replace("@macro/" + e.getKey() + "<", Matcher.quoteReplacement(e.getValue()) + "<");
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                 .replaceAll("\\s*android:lStar=\"[^\"]*\"", "")
                 .replaceAll("<attr name=\"android:lStar\"\\s*/>", "")
                 .replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>",
                         "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // In layout folders every id reference becomes "@+id/", so an id first seen in a layout is
        // still defined.
        if (dirName.startsWith("layout")) xml = xml.replace("\"@id/", "\"@+id/");
        Matcher s = STYLEABLE.matcher(xml);
        StringBuilder out = new StringBuilder();
        while (s.find()) {
            // seen is reset per styleable block. A duplicate android: attr is dropped only within
            // one block, keeping its first occurrence.
            Set<String> seen = new HashSet<>();
            Matcher a = ANDROID_ATTR.matcher(s.group());
            StringBuilder block = new StringBuilder();
            while (a.find())
                a.appendReplacement(block, Matcher.quoteReplacement(seen.add(a.group(1))
                        ? "<attr name=\"" + a.group(1) + "\"/>\n" : ""));
            a.appendTail(block);
            s.appendReplacement(out, Matcher.quoteReplacement(block.toString()));
        }
        // Text after the last block is kept. A file with no styleable passes through unchanged.
        s.appendTail(out);
        return out.toString();
    }

    static List<Path> files(Path dir) throws IOException {
        // A missing directory gives an empty list. Sorting makes the processing order the same on
        // every run.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path to = dest.resolve(e.getName()).normalize();
                // Normalizing and then checking startsWith skips entries that would land outside
                // dest, such as "../x". Directory entries are skipped because parents are created
                // for each file.
                if (e.isDirectory() || !to.startsWith(dest)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order sorts each child before its parent, so every directory is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
