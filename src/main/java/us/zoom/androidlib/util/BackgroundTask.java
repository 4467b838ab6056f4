package us.zoom.androidlib.util;

import android.os.AsyncTask;

/**
 * Base of the SDK's background jobs: work in doInBackground, results on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
