/*
 * Supplies ActiveAndroid's content provider with a configuration that registers the contact and
 * call-event model classes, so their tables are known to the library when the provider builds its
 * configuration.
 */
package com.green.dog.AppLogic.database;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;
import com.green.dog.AppLogic.database.entities.AnalyticDB;
import com.green.dog.AppLogic.database.entities.ContactDB;

public class DatabaseContentProvider extends ContentProvider {

    @Override
    protected Configuration getConfiguration() {
        Configuration.Builder builder = new Configuration.Builder(getContext());
        builder.addModelClass(ContactDB.class);
        builder.addModelClass(AnalyticDB.class);
        return builder.create();
    }
}
