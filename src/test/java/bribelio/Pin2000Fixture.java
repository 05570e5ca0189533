package bribelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Test helper: moves /Pin2000 as it was before a test class aside, creates the data folders
 * with the placeholder images of the repo's images folder, and afterwards puts /Pin2000 back as it
 * was, so that the tests leave nothing of their own behind.
 */
public class Pin2000Fixture {
    private static final Path PIN2000 = Paths.get(BribeLioDB.getPin2000DirectoryName());
    private static Path saved = null;

    public static void setUp() throws Exception {
        if (Files.exists(PIN2000)) {
            saved = Files.createTempDirectory("pin2000");
            copyTree(PIN2000, saved);
            deleteTree(PIN2000);
        }
        BribeLioDB.setup(true);
        File[] images = new File("images").listFiles();
        for (int i = 0; images != null && i < images.length; i++) {
            Files.copy(images[i].toPath(), Paths.get(BribeLioDB.getImagesDirectoryName(), images[i].getName()),
                       StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void tearDown() throws IOException {
        deleteTree(PIN2000);
        if (saved != null) {
            copyTree(saved, PIN2000);
            deleteTree(saved);
            saved = null;
        }
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
