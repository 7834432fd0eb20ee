/*
 * Keeps the app's translation files in sync with a server. A version file maps document names to
 * integer versions, and each named file is read from the app's private cache or, failing that,
 * from bundled assets. Startup runs loadTranslations, selectLanguage and resolveDocuments in that
 * order, filling the language list, the full document map and the per-base-name active map that
 * readers use. checkForUpdates compares local and remote versions on a background thread,
 * downloads newer files into the cache, then rebuilds all three structures while holding the
 * instance's lock, the same lock the synchronized getters take. Results reach the listener through
 * a main-looper Handler.
 */
package com.green.dog.translation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslationManager {

    /**
     * Shared instance created lazily by getInstance.
     */
    private static TranslationManager instance = null;

    private final static String TAG = TranslationManager.class.getName();

    /**
     * Needed by every file, asset and preference read, so initialize must set it before any other
     * call.
     */
    public Context context;
    private LocaleInfo currentLanguage;
    /**
     * Locales named in the version file; only the selected one gets its translation text loaded.
     */
    List<LocaleInfo> languages;
    /**
     * Every non-translation document from the version file, keyed by its full name including
     * locale suffixes, e.g. "student_US".
     */
    HashMap<String, TranslationDocument> documents;
    /**
     * Best document per base name (the text before the first underscore), chosen by
     * resolveDocuments; this is the map readers see.
     */
    HashMap<String, TranslationDocument> activeDocuments;
    public Environment environment;
    public TranslationListener listener;
    SharedPreferences preferences;
    Handler handler;
    /**
     * When true, documents come only from bundled assets and checkForUpdates returns at once.
     */
    public boolean offline;

    /**
     * Used both to build the server host and path.
     */
    public String projectName;

    /**
     * The returned instance is not usable until initialize has been called on it.
     */
    public static TranslationManager getInstance(){

        if( instance == null ){
            instance = new TranslationManager();
        }

        return instance;
    }

    /**
     * Must run once before any other use. It stores the settings, then builds the language list,
     * the current language and the active documents.
     */
    public void initialize(Context context, String packageName, Environment env, boolean offline){
        this.context = context;
        projectName = packageName;

        environment = env;
        this.offline = offline;

        // Bound to the main looper, so every listener callback posted from the update thread runs
        // on the main thread.
        handler = new Handler( Looper.getMainLooper());

        //keep a reference to the preferences
        preferences = context.getSharedPreferences("TransPref", 0);

        // Order matters: selectLanguage reads the languages list and resolveDocuments reads the
        // documents map, and loadTranslations fills both. Preferences must already be set because
        // both later steps read the saved locale.
        loadTranslations();
        selectLanguage();
        resolveDocuments();
    }

    public void setListener(TranslationListener listener){
        this.listener = listener;
    }

    /**
     * Loads the list of available translations and the documents named
     * in the local version file
     */
    final void loadTranslations(){
        // Fresh collections on each call, so a reload starts from empty.
        languages = new ArrayList<>();
        documents = new HashMap<>();
        activeDocuments = new HashMap<>();

        // Only the keys of the version file matter here; each key names a document, and its
        // version number is ignored.
        JSONArray files = loadVersionFile().names();

        for( int i = 0; i < files.length(); i++ ){
            try {
                String name = files.getString(i);

                //is this a translation list or a translation document?
                if( name.contains("translation") ){
                    //identify country and language, from format
                    // translation_<country_code>_<language_code>
                    // or
                    // translation_<language_code>
                    String code = name.substring("translation".length()+1);
                    // For "translation_US_en" the code is "US_en". Its length is not 2, so country
                    // becomes "US" and code becomes "en". For "translation_en", code stays "en"
                    // and country stays null.
                    String country = null;
                    if(code.length() != 2){
                        country = code.substring(0, 2);
                        code = code.substring(3, code.length());
                    }

                    // Only codes are kept here; selectLanguage later loads the text for the chosen
                    // locale alone.
                    LocaleInfo info = new LocaleInfo(code, country, null);
                    languages.add(info);
                }
                else{
                    //load up our document and stash locally for use
                    JSONObject doc = loadDocument(name);

                    TranslationDocument document = new TranslationDocument(doc);

                    // Keyed by the full name, so locale variants of one base name stay separate
                    // until resolveDocuments picks one.
                    documents.put(name, document);
                }
            }
            catch( JSONException ex ){
                // A malformed entry is skipped and the loop goes on with the next name.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Picks the most appropriate language set based on whatever language
     * is the current device setting
     */
    final void selectLanguage(){

        // Cleared first so a previous choice never survives a reload.
        currentLanguage = null;

        //get device language country
        LocaleInfo detectedLocale = detectLocale();
        // A saved locale from preferences beats the device locale when both of its parts are
        // stored; see detectLocale.
        String deviceLanguageCode = detectedLocale.getLanguage();

        //try to find an exact match for both country and language

        for (LocaleInfo info : languages) {
            //if the country is set to null on the language
            //we are looking for just a language match
            //if one provides country, we are looking for an exact match
            if( info.getCountry() == null ){
                //is this the same language code
                if( info.getLanguage().equalsIgnoreCase(deviceLanguageCode )){
                    // No break here: a language-only match is provisional, and a later exact
                    // country-and-language match replaces it. For device CA/fr and list [fr,
                    // CA_fr], fr is taken first, then CA_fr wins and ends the loop.
                    currentLanguage = info;
                }
            }
            else{
                // Both codes compare case-insensitively, so a device country "us" matches a listed
                // "US".
                if( info.getCountry().equalsIgnoreCase(detectedLocale.getCountry()) &&
                    info.getLanguage().equalsIgnoreCase(detectedLocale.getLanguage()) ){
                    currentLanguage = info;
                    break;
                }
            }
        }

        //did we find one?
        if(currentLanguage == null){
            // Fallback when nothing matched: the first country-less "en" entry.
            for (LocaleInfo info : languages) {
                //if the country is set to null on the language
                //we are looking for just a language match
                //if one provides country, we are looking for an exact match
                if (info.getCountry() == null) {
                    //Default to english country is set to null and language set to "en"
                    if( info.getLanguage().equalsIgnoreCase("en") ){
                        currentLanguage = info;
                        break;
                    }
                }
            }
        }

        // Rebuilds the document name from the chosen locale: CA/fr gives "translation_CA_fr", and
        // a country-less en gives "translation_en". loadDocument then adds the environment prefix
        // and ".json".
        String countryCode = "";
        if( currentLanguage.getCountry() != null ){
            countryCode = "_" + currentLanguage.getCountry();
        }

        String languageCode = "_" + currentLanguage.getLanguage();

        JSONObject doc = loadDocument("translation" + countryCode + languageCode );

        // Only the selected locale carries loaded text; the others keep their empty default
        // document.
        currentLanguage.setTranslation(new TranslationDocument(doc));
    }

    /**
     * The current loaded translation may include some documents that are
     * country or language specific. Since these overrule the default versions,
     * we want to keep track of which ones to use and select that way.
     *
     * For a requested type "student" the candidates are checked in this order:
     * "student_<country>_<language>", "student_<country>", "student_<language>", "student"
     * and the first one present is used.
     */
    final void resolveDocuments(){

        // Uses the saved or device locale, not currentLanguage, so a country-specific document is
        // still chosen even when the translation fell back to English.
        LocaleInfo locale = detectLocale();

        // Candidates are tested against the full key set, so a base name's outcome does not depend
        // on which of its variants is iterated first.
        Set<String> keys = documents.keySet();

        //for each document in our list, take a snapshot of the best version
        for (String documentKey : keys) {

            String searchKey = null;

            boolean found = false;

            if( !documentKey.contains("_") ){
                searchKey = documentKey;

                found = activeDocuments.keySet().contains(searchKey);
            }
            else {
                // "student_US_en" gives "student"; only the first underscore counts.
                searchKey = documentKey.substring(0, documentKey.indexOf("_"));

                found = activeDocuments.keySet().contains(searchKey);
            }

            // Each base name is resolved once; its other variants are skipped here.
            if( !found ){
                // With locale US/en and keys {student, student_US}, "student_US_en" is absent and
                // "student_US" is present, so it becomes the active "student".
                String targetKey = searchKey + "_" + locale.getCountry() + "_" + locale.getLanguage();

                if( keys.contains( targetKey )){
                    //if it exists, add to our list
                    activeDocuments.put(searchKey, documents.get(targetKey));
                }
                else{
                    //try to get it by country only
                    targetKey = searchKey + "_" + locale.getCountry();

                    if( keys.contains( targetKey )){
                        activeDocuments.put(searchKey, documents.get(targetKey));
                    }
                    else{

                        //try to find it by language only
                        targetKey = searchKey + "_" + locale.getLanguage();

                        if( keys.contains( targetKey )) {
                            activeDocuments.put(searchKey, documents.get(targetKey));
                        }

                        //last resort try to go default
                        else{
                            // If no candidate exists, for example only "student_FR" on a US
                            // device, no entry is added and a lookup for "student" returns null.
                            if( keys.contains(searchKey) ) {
                                activeDocuments.put(searchKey, documents.get(searchKey));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a new thread and returns at once; results arrive through the listener.
     */
    public void checkForUpdates(){

        //no absolutely no updates for offline mode
        if( offline ){
            return;
        }

        //launch a thread for update
        new Thread( new Runnable() {
            @Override
            public void run() {
                // If the remote fetch fails, fetchRemoteVersion returns this same local file. No
                // names then differ, so nothing is downloaded, reloaded or reported.
                JSONObject clientVersion = loadVersionFile();
                JSONObject serverVersion = fetchRemoteVersion();

                ArrayList<String> docsToDownload = new ArrayList<String>();

                try {
                    // A name is fetched when it is new on the server or its integer version is
                    // higher. Server {student: 3} against local {student: 2} downloads student;
                    // equal or lower versions are left alone.
                    for( int i = 0; i < serverVersion.names().length(); i++ ) {
                        String name = serverVersion.names().getString(i);

                        if( !clientVersion.has(name) ){
                            docsToDownload.add(name);
                        }
                        else {

                            if( serverVersion.getInt(name) > clientVersion.getInt(name) ){
                                docsToDownload.add(name);
                            }
                        }
                    }

                    // With nothing to download, the thread ends without a reload or an
                    // onUpdateComplete call.
                    if( docsToDownload.size() > 0 ) {
                        // The version file is replaced only when every download and save
                        // succeeded. Otherwise the old versions stay, so the next check requests
                        // the same names again.
                        if (downloadDocuments(docsToDownload)) {

                            //all our downloads went off fine save the new version file
                            //keeps us in sync with the server
                            saveVersion(serverVersion);
                        }

                        //readers wait on this lock until the reload is done
                        synchronized (TranslationManager.this) {
                            //reset lists
                            languages.clear();
                            // The reload runs even after a failed download. Files already saved
                            // are then read from the cache, because cached copies win over assets
                            // when online.
                            activeDocuments.clear();
                            documents.clear();

                            //reload the new changes
                            loadTranslations();

                            // Same order as initialize: languages before selectLanguage, documents
                            // before resolveDocuments.
                            selectLanguage();
                            resolveDocuments();
                        }

                        // Posted after the lock is released, so a listener that reads translations
                        // sees the rebuilt state.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if( listener != null ){
                                    listener.onUpdateComplete();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Tries the cached copy first, then the bundled asset, even in offline mode. Returns null when
     * both are missing or unparsable.
     */
    final JSONObject loadVersionFile(){

        //we first try from the cached version
        String name = getEnvironmentPrefix() + "version.json";

        JSONObject data = readCachedDocument(name);
        if( data == null ){
            data = readAssetDocument(name);

            if( data == null ){
                Log.e(TAG, "Error reading :" + name + " from default");
            }
        }

        return data;
    }

    /**
     * Falling back to the local file makes the caller see no version differences when the server
     * cannot be reached.
     */
    final JSONObject fetchRemoteVersion(){
        JSONObject data = downloadJson(getRemoteVersionUrl());

        if( data == null ){
            data = loadVersionFile();
        }

        return data;
    }

    /**
     * Synchronized on the instance, the lock the update thread holds while rebuilding, so a call
     * waits for a running reload to finish.
     */
    public synchronized HashMap<String, TranslationDocument> getActiveDocuments(){
        return activeDocuments;
    }

    public synchronized LocaleInfo getCurrentLanguage(){
        return currentLanguage;
    }

    ////////////////////////////////////////////////
    //  SERVER INTERFACE
    ///////////////////////////////////////////////
    private String getBaseUrl(){

        // The host is the project name with a "-trans" suffix. For project "demo" in PROD the path
        // becomes "/demo_trans/a/prod_", and file names are appended directly after it.
        String baseUrl = String.format("http://%1$s-trans.studio.example", projectName);

        String url = "";

        switch (environment ){
            case PROD:{
                url = baseUrl + "/" + projectName + "_trans/a/" + "prod_";
                break;
            }

            case DEV:{
                url = baseUrl + "/" + projectName + "_trans/a/" + "dev_";
                break;
            }
        }

        return url;
    }

    /**
     * Cache and asset file names both carry this prefix, so DEV and PROD copies sit side by side,
     * e.g. "dev_version.json".
     */
    private String getEnvironmentPrefix(){
        String prefix = "";

        switch (environment ){
            case PROD:{
                prefix = "prod_";
                break;
            }

            case DEV:{
                prefix = "dev_";
                break;
            }
        }

        return prefix;
    }

    private String getRemoteVersionUrl(){
        // Ends in the same prefixed name as the local version file, e.g. "prod_version.json".
        return getBaseUrl() + "version" + ".json";
    }

    /**
     * "student" maps to the prefixed "student.json" under the base path, matching the name it is
     * saved under locally.
     */
    final String getDocumentUrl(String name){
        return getBaseUrl() + name + ".json";
    }

    ///////////////////////////////////////////////
    //   File Interface
    //////////////////////////////////////////////
    private boolean saveVersion(JSONObject data){

        // Same prefixed name that loadVersionFile reads, so the next load sees the saved copy.
        final String fileName = getEnvironmentPrefix() + "version" + ".json";

        boolean ret = true;
        // The listener hears status 200 on success and 401 on failure, posted to the main thread;
        // checkForUpdates only uses the boolean return.
        if( writeFile(fileName, data)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TranslationEntry entry = new TranslationEntry(200, "Updated: Save " + fileName, fileName);
                    if( listener != null ){
                        listener.onSaveResult(entry);
                    }
                }
            });
        }
        else{
            ret = false;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    TranslationEntry entry = new TranslationEntry(401, "Error Saving: " + fileName, fileName);
                    if( listener != null ){
                        listener.onSaveResult(entry);
                    }
                }
            });
        }

        return ret;
    }

    /**
     * Works like saveVersion but for any document; the caller passes the full prefixed file name.
     */
    private boolean saveDocument(final String fileName, JSONObject data){

        boolean ret = true;
        if( writeFile(fileName, data)){

            handler.post(new Runnable() {
                @Override
                public void run() {
                    TranslationEntry entry = new TranslationEntry(200, "Updated: Save " + fileName, fileName);
                    if( listener != null ){
                        listener.onSaveResult(entry);
                    }
                }
            });

        }
        else{
            ret = false;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    TranslationEntry entry = new TranslationEntry(401, "Error Saving: " + fileName, fileName);
                    if( listener != null ){
                        listener.onSaveResult(entry);
                    }
                }
            });
        }

        return ret;
    }

    /**
     * Writes the JSON text as UTF-8 into the app's private TransDocument folder, where
     * readCachedDocument reads. Null data returns false without touching the disk.
     */
    private boolean writeFile(String fileName, JSONObject data){

        boolean ret = false;

        if (data != null) {

            FileOutputStream stream = null;
            ByteArrayInputStream in = null;
            File outputFile = null;

            // to set location to store the file
            File directory = new File( context.getFilesDir(), "TransDocument");
            // Created on demand; mkdirs does nothing if the folder already exists.
            directory.mkdirs();

            outputFile = new File(directory, fileName);

            try{

                // Rejects a name whose canonical path lands outside the folder, such as one
                // containing "../". The exception is caught below and the method returns false.
                if( !isInsideDirectory(directory, outputFile) ){
                    throw new IOException("Invalid document name: " + fileName);
                }

                byte[] byteData = data.toString().getBytes("utf-8");

                stream = new FileOutputStream(outputFile);
                in = new ByteArrayInputStream(byteData);

                copyStream(in, stream);

                // Set only after the whole copy has finished.
                ret = true;
            }
            catch( Exception ex){
                Log.e(TAG, "Error writing " + outputFile.getAbsolutePath());
            }
            finally{
                // Both streams are closed on every path, including a rejected name where they are
                // still null.
                closeQuietly(in);
                closeQuietly(stream);
            }
        }

        return ret;
    }

    /**
     * "student" in DEV becomes "dev_student.json".
     */
    private JSONObject loadDocument(String name){

        String fileName = getEnvironmentPrefix() + name + ".json";

        return loadDocumentAt(fileName);
    }

    /**
     * Returns null when neither source yields parsable JSON.
     */
    private JSONObject loadDocumentAt(final String fileName) {

        JSONObject data = null;

        // Offline ignores the cache entirely, so downloaded files are not read in this mode.
        if( offline ){
            data = readAssetDocument(fileName);

            if( data == null ){
                Log.e(TAG, "Error reading :" + fileName + " from default");
            }
        }
        else {

            // Online, a downloaded copy overrides the bundled one of the same name.
            data = readCachedDocument(fileName);

            //is this a start up with no cache/install state?
            //try to read from the default document
            if( data == null ){
                data = readAssetDocument(fileName);

                if( data == null ){
                    Log.e(TAG, "Error reading :" + fileName + " from default");
                }
            }
        }

        return data;
    }

    /**
     * Bundled defaults live under the asset folder "TransDefault/" and use the same prefixed names
     * as cached files.
     */
    private JSONObject readAssetDocument(final String fileName){
        AssetManager assetManager = context.getAssets();

        InputStream is = null;
        ByteArrayOutputStream out = null;
        try {
            is = assetManager.open("TransDefault/" + fileName);

            out = new ByteArrayOutputStream();
            copyStream(is, out);

            byte[] bytes = out.toByteArray();
            // Decoded as UTF-8, matching how writeFile encodes.
            return new JSONObject(new String(bytes, Charset.forName("UTF-8")));
        } catch (IOException e) {
            // A missing asset or read error, like a parse error below, ends in a null return.
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing structured content data", e);
        }
        finally {
            closeQuietly(is);
            closeQuietly(out);
        }

        return null;
    }

    /**
     * Missing files, rejected names and bad JSON all end in the catch and return null.
     */
    private JSONObject readCachedDocument(final String fileName){

        File inputFile = null;
        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;

        // location of the cached file
        File directory = new File( context.getFilesDir(), "TransDocument");
        directory.mkdirs();

        inputFile = new File(directory, fileName);

        try{
            // Same containment check as writeFile, so reads cannot leave the folder either.
            if( !isInsideDirectory(directory, inputFile) ){
                throw new IOException("Invalid document name: " + fileName);
            }

            in = new BufferedInputStream(new FileInputStream(inputFile));
            out = new ByteArrayOutputStream();

            copyStream(in, out);

            byte[] bytes = out.toByteArray();
            return new JSONObject(new String(bytes, Charset.forName("UTF-8")));
        }
        catch( Exception ex){
            // On a first start with an empty cache, this logs once per file before the asset
            // fallback.
            Log.e(TAG, "Error reading " + inputFile.getAbsolutePath());
        }
        finally{
            closeQuietly(in);
            closeQuietly(out);
        }

        return null;
    }

    private static boolean isInsideDirectory(final File directory, final File file) throws IOException {
        // The trailing separator stops a sibling such as "TransDocumentOld/x" from passing the
        // prefix test. Canonical paths resolve ".." before the comparison.
        String base = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    ///////////////////////////////
    // Stream Utils
    ///////////////////////////////
    static void copyStream(final InputStream input, final OutputStream output)
            throws IOException {
        // A null input writes nothing and leaves the output empty; parsing that empty text then
        // fails and the callers return null.
        if( input == null){
            return;
        }

        // Copies in 4096-byte chunks until read returns -1 at end of stream.
        final byte[] buffer = new byte[4096];
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
    }

    /**
     * Swallows close errors so cleanup in finally blocks never replaces the real result.
     */
    static void closeQuietly(final Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (final Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Downloads and saves each name in order and stops at the first failure; files saved before it
     * stay in the cache. Returns true only if every name succeeded.
     */
    private boolean downloadDocuments( final ArrayList<String> names ){
        boolean ret = true;

        for (String name : names) {
            JSONObject document = downloadJson(getDocumentUrl(name));

            // A failed download sends onDownloadError with status 400 on the main thread.
            if( document == null ){
                ret = false;
                final String tempName = name;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //build TranslationEntry and fire event
                        TranslationEntry entry = new TranslationEntry(400, "Error: Downloading " + getDocumentUrl(tempName), tempName);

                        if( listener != null ) {
                            listener.onDownloadError(entry);
                        }
                    }
                });

                break;
            }
            //if the download worked then save the document in
            //to the storage
            else{
                // Saved under the same prefixed name that loadDocument reads.
                ret = saveDocument( getEnvironmentPrefix() + name+ ".json", document );

                // A failed save also stops the loop; saveDocument has already reported it to the
                // listener.
                if( !ret ){
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Returns the parsed body of a GET, or null on any non-200 status, network error or unparsable
     * body. The finally block still closes everything after the early returns.
     */
    JSONObject downloadJson( String url ){

        JSONObject responseObject = null;

        InputStream responseStream = null;
        ByteArrayOutputStream out = null;
        HttpURLConnection connection = null;
        try {
            Log.e(TAG, "Downloading - " + url);

            URL serverUrl = new URL(url);

            // 30 seconds, applied to connecting only.
            int timeoutConnection = 30000;

            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.setConnectTimeout(timeoutConnection);
            connection.setRequestMethod("GET");

            // Calling getResponseCode sends the request.
            final int responseCode = connection.getResponseCode();

            // -1 means no valid HTTP status line could be read from the response.
            if (responseCode == -1) {
                Log.e(TAG, "Could not retrieve response code from connection.");
                return null;
            }

            if (responseCode != 200) {
                Log.e(TAG, "Request returned HTTP status code: " + responseCode );
                return null;
            }
            else {

                try {
                    responseStream = connection.getInputStream();
                } catch (final IOException ioex) {
                    // Only reached for status 200. The error stream may be null, which copyStream
                    // turns into empty text and a parse failure.
                    responseStream = connection.getErrorStream();
                }

                out = new ByteArrayOutputStream();
                copyStream( responseStream, out );
                byte[] bytes = out.toByteArray();

                responseObject = new JSONObject(new String(bytes, Charset.forName("UTF-8")));

                return responseObject;
            }
        }
        catch (SocketTimeoutException e) {
            Log.e(TAG, "Timeout connecting to server", e);
        }
        catch (UnknownHostException e) {
            Log.e(TAG, "There is no connectivity with server", e);
        }
        catch (SocketException e) {
            Log.e(TAG, "There is no connectivity with server", e);
        }
        catch (Exception ex) {
            Log.e(TAG, "An Exception occurred", ex);
        } finally {
            // Runs on every path, including the early returns above.
            closeQuietly(responseStream);
            closeQuietly(out);
            disconnectQuietly(connection);
        }

        return null;
    }

    /**
     * Same pattern as closeQuietly, applied to connections.
     */
    static void disconnectQuietly(final HttpURLConnection c) {
        if (c != null) {
            try {
                c.disconnect();
            } catch (final Exception e) {
                // Ignore
            }
        }
    }

    /////////////////////////////////////////////
    //  Saved Data / Locale Info
    ////////////////////////////////////////////
    private LocaleInfo detectLocale(){
        // Saved preference codes win only when both language and country are stored; otherwise the
        // device default locale is used.
        LocaleInfo locale;
        String saveLanguage = getSavedLanguage();
        String saveCountry = getSavedCountry();

        if(saveLanguage != null && saveCountry != null) {
            locale = new LocaleInfo(saveLanguage, saveCountry, null);
        }
        else{
            String deviceLanguageCode = Locale.getDefault().getLanguage();
            String deviceCountryCode = Locale.getDefault().getCountry();

            // Falls back to country-less English only when both device codes are null.
            if( deviceLanguageCode == null && deviceCountryCode == null ) {
                //default to English without a country
                locale = new LocaleInfo("en", null, null);
            }
            else {
                locale = new LocaleInfo(deviceLanguageCode, deviceCountryCode, null);
            }
        }

        return locale;
    }

    /**
     * Null when nothing is stored under this key; getSavedCountry behaves the same way.
     */
    private String getSavedLanguage(){
        return preferences.getString("TransPrefsLanguage", null);
    }

    private String getSavedCountry(){
        return preferences.getString("TransPrefsCountry", null);
    }
}
