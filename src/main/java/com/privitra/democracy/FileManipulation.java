package com.privitra.democracy;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileManipulation {

    /**
     * Save some text in a file with a certain name
     *
     * @param text
     * @param fileName
     * @param context
     * @param append   - boolean determining if you want to append to information that was in the file before we appended to it, or overwrite it.
     * @throws IOException
     */
    public static void saveText(String text, String fileName, Context context, boolean append) throws IOException {
        // fileName is resolved inside the app's private files directory.
        File f = new File(context.getFilesDir(), fileName);
        // With append true, bytes go to the end of the file; with false, the file is truncated
        // first. Either way a missing file is created.
        FileOutputStream fos = new FileOutputStream(f.getAbsolutePath(), append);
        fos.write(text.getBytes());
        fos.close();
    }

    /**
     * Load the information in a file with name fileName
     * In case it fails, it will throw an IOException so don't forget to use only in try catch statements
     *
     * @param fileName
     * @return String
     * @throws IOException
     */
    public static String loadText(String fileName, Context context) throws IOException {
        BufferedReader reader = new BufferedReader(
                new FileReader(new File(context.getFilesDir(), fileName).getAbsolutePath()));

        // do reading, usually loop until end of file reading
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine drops line breaks, so a multi-line file comes back joined with no separator. A
        // missing file throws FileNotFoundException.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();

        return sb.toString();
    }

    public static void deleteFile(String fileName, Context context) throws IOException {
        File f = new File(context.getFilesDir(), fileName);
        // Returns normally whether or not the file existed or was deleted.
        f.delete();
    }
}
