/*
 * Loads app.properties from the class path once, on the first get, and answers every later key
 * from that copy; synchronized keeps concurrent first calls from loading it twice.
 */
package com.dradetra.caruser.global;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The one settings place: every address the app contacts, read from app.properties.
 */
public class AppConfig {
    private static Properties properties;

    public static synchronized String get(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = AppConfig.class.getResourceAsStream("/app.properties")) {
                properties.load(new InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                // A missing file, where getResourceAsStream gives null, or a failed read ends here
                // with the cause attached.
                throw new IllegalStateException("app.properties", e);
            }
        }
        // A key absent from the file gives null.
        return properties.getProperty(key);
    }
}
