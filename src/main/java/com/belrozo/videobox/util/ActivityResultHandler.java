/*
 * Declares callbacks for an activity result, activity readiness and a shown dialog; handling a
 * result may yield a SharedFileInfo.
 */
package com.belrozo.videobox.util;

import android.content.Intent;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public abstract interface ActivityResultHandler {
  public abstract SharedFileInfo onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract void onActivityReady(ZMActivity activity);

  public abstract void onDialogShown(ZMDialogFragment dialog);
}
