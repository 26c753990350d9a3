package me.sean0402.seanslib.Util;

import java.io.File;

import me.sean0402.seanslib.Plugin.BasicPlugin;

/**
 * Files relative to the plugin's data folder
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static File getFile(String path) {
        // The path is resolved against the plugin's data folder.
        return new File(BasicPlugin.getData(), path);
    }

    /**
     * @return the files in the folder with the extension, none if the folder does not exist
     */
    public static File[] getFiles(String directory, String extension) {
        // The extension is matched by endsWith, so it should include the dot.
        final File[] files = getFile(directory).listFiles(file -> !file.isDirectory() && file.getName().endsWith(extension));

        // listFiles gives null when the folder does not exist or cannot be read.
        return files == null ? new File[0] : files;
    }
}
