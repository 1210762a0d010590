package com.oa.prirolin.mobiletool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopier {
    /**
     * Errors during the copy are passed to the caller, and a failure partway leaves a partial f2.
     */
    public void copyFile(File f1, File f2) throws IOException {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(f1);
            if (!f2.exists()) {
                f2.createNewFile();
            }
            out = new FileOutputStream(f2);

            int nRead;
            byte[] buffer = new byte[1024];

            while ((nRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, nRead);
            }
        } catch (IOException e) {
            // copy failures are passed to the caller
            throw e;
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
        }
    }
}
