package com.green.dog.translation;

import android.content.Context;

import com.green.dog.Waiting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Uses a plain Application, so the app's own start-up does not run. Each test initializes
 * TranslationManager itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TranslationManagerTest {

    /**
     * The tests change the JVM-wide default locale, and restoreLocale puts this one back.
     */
    private final Locale original = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder translations = new TemporaryFolder();

    @After
    public void restoreLocale() {
        Locale.setDefault(original);
    }

    /**
     * Initialization picks the documents for the current default locale. Tests call it again after
     * each locale change.
     */
    private void start(Locale locale) {
        Locale.setDefault(locale);
        TranslationManager.getInstance().initialize(context, "whatsdog", Environment.PROD, false);
    }

    /** The shipped documents load from the assets and answer texts and config. */
    @Test
    public void assetDocumentsServeTextsAndConfig() {
        start(Locale.US);
        assertEquals("OK", Translator.translate("common", "ok"));
        TranslationDocument config = Translator.getDocument("config");
        assertTrue(config.getInt("updateVersionCode") <= 6);
        assertTrue(config.getNestedBoolean("activityWS", "loadOnlyFromDead"));
        assertTrue(config.getSection("fakeStatistics").has("intervals"));
        assertTrue(Translator.getDocument("webservices").getValue("app", "urlLogin")
                .startsWith("http://api.greendog.test/"));
        assertTrue(Translator.getDocument("buy").getArray("product").length() > 0);
        assertTrue(Translator.getDocument("country").getArray("country").length() > 0);

        // No German translation ships: English is the fallback.
        start(Locale.GERMANY);
        assertEquals("OK", Translator.translate("common", "ok"));
        // An unknown key throws IllegalArgumentException rather than giving null or the key.
        try {
            Translator.translate("common", "nope");
            fail("a missing key must throw");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** Cached documents win over the assets; country+language, then country, then language variants. */
    @Test
    public void localeVariantsResolveFromCache() throws IOException {
        // Cached documents live here as "prod_<name>.json" (see write), the prefix matching
        // Environment.PROD.
        File dir = new File(context.getFilesDir(), "TransDocument");
        dir.mkdirs();
        // Unquoted keys and single quotes are accepted by org.json's lenient parser.
        write(dir, "version", "{translation_en:1,translation_es:1,translation_ES_es:1,config:1,config_es:1,config_ES:1}");
        write(dir, "translation_es", "{common:{ok:'Vale'}}");
        write(dir, "translation_ES_es", "{common:{ok:'Vale ES'}}");
        write(dir, "config_es", "{updateVersionCode:2}");
        write(dir, "config_ES", "{updateVersionCode:3}");

        // es_ES: the country+language file beats the language one, and config_ES (3) beats
        // config_es (2).
        start(new Locale("es", "ES"));
        assertEquals("Vale ES", Translator.translate("common", "ok"));
        assertEquals(3, Translator.getDocument("config").getInt("updateVersionCode"));

        // es_MX: there are no MX files, so the "es" ones apply.
        start(new Locale("es", "MX"));
        assertEquals("Vale", Translator.translate("common", "ok"));
        assertEquals(2, Translator.getDocument("config").getInt("updateVersionCode"));

        // fr_FR: nothing is cached for fr, so the assets answer (English, updateVersionCode 6).
        start(new Locale("fr", "FR"));
        assertEquals("OK", Translator.translate("common", "ok"));
        assertEquals(6, Translator.getDocument("config").getInt("updateVersionCode"));
        assertFalse(Translator.getDocument("config").getBoolean("premium", "sound"));

        // A saved language and country overrule the device locale.
        context.getSharedPreferences("TransPref", 0).edit()
                .putString("TransPrefsLanguage", "es").putString("TransPrefsCountry", "ES").commit();
        // The device locale is US, yet the saved es/ES wins.
        start(Locale.US);
        assertEquals("Vale ES", Translator.translate("common", "ok"));
    }

    /** A newer document on the translation server replaces the asset one, and the listener hears of it. */
    @Test
    public void checkForUpdatesFetchesSavesAndReloadsNewerDocuments() throws Exception {
        String assets = "src/main/assets/TransDefault/";
        String version = new String(Files.readAllBytes(new File(assets + "prod_version.json").toPath()), StandardCharsets.UTF_8);
        String english = new String(Files.readAllBytes(new File(assets + "prod_translation_en.json").toPath()), StandardCharsets.UTF_8);
        // Serves translation_en as version 2. The pattern allows spaces after the colon but
        // expects the asset version 1; otherwise nothing changes.
        Files.write(new File(translations.getRoot(), "prod_version.json").toPath(),
                version.replaceFirst("\"translation_en\": *1", "\"translation_en\": 2").getBytes(StandardCharsets.UTF_8));
        // Exact text match: different spacing in the asset leaves "OK", and the final assert
        // fails.
        Files.write(new File(translations.getRoot(), "prod_translation_en.json").toPath(),
                english.replace("\"ok\": \"OK\"", "\"ok\": \"Fine\"").getBytes(StandardCharsets.UTF_8));
        // Only the translation folder is served.
        StandInServer server = new StandInServer(null, null, translations.getRoot());
        server.start();
        start(Locale.US);
        // An array, so the anonymous listener can change it.
        final boolean[] updated = {false};
        TranslationManager.getInstance().setListener(new TranslationListener() {
            public void onUpdateComplete() {
                updated[0] = true;
            }

            public void onSaveResult(TranslationEntry entry) {
            }

            public void onDownloadError(TranslationEntry entry) {
            }
        });
        // Before the update, the asset text still answers.
        assertEquals("OK", Translator.translate("common", "ok"));

        TranslationManager.getInstance().checkForUpdates();
        try {
            Waiting.await(() -> updated[0]);
        } finally {
            // Stopped in finally so a timed-out wait does not leave the server running.
            server.stop();
        }
        assertEquals("Fine", Translator.translate("common", "ok"));
        // The downloaded document is saved into the cache with the prod_ prefix.
        assertTrue(new File(context.getFilesDir(), "TransDocument/prod_translation_en.json").isFile());
    }

    private static void write(File dir, String name, String json) throws IOException {
        try (FileWriter w = new FileWriter(new File(dir, "prod_" + name + ".json"))) {
            w.write(json);
        }
    }
}
