/*
 * Changes a file's mode by starting a shell chmod process through Runtime.exec.
 */
package com.privaria.project.browser.utils;

import java.io.IOException;

public class BaseHelper {
    public static void chmod(String permission, String path) {
        String command = "chmod "+permission+" "+path;
        try {
            // The process is started but never awaited, and an IOException is only printed.
            Runtime.getRuntime().exec(command);
        }catch(IOException e) {
            e.printStackTrace();
        }
    }
}
