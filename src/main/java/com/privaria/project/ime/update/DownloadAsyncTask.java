/*
 * Downloads from the first parameter in the background through the shared SoftwareUpdate instance,
 * returning whether the download succeeded.
 */
package com.privaria.project.ime.update;

import android.os.AsyncTask;

public class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        SoftwareUpdate update = SoftwareUpdate.getInstance();
        if (update.Download(params[0])) {
            return true;
        } else {
            return false;
        }
    }

}
