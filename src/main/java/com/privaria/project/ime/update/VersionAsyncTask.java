/*
 * Asks the shared SoftwareUpdate instance, off the UI thread, whether an update applies for the
 * given Context, returning its integer result.
 */
package com.privaria.project.ime.update;

import android.content.Context;
import android.os.AsyncTask;

public class VersionAsyncTask extends AsyncTask<Context, Integer, Integer> {

    @Override
    protected Integer doInBackground(Context... params) {
        SoftwareUpdate update = SoftwareUpdate.getInstance();
        return update.canUpdate(params[0]);
    }

}
