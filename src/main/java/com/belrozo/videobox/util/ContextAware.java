/*
 * Declares one callback through which an implementer is handed an Android Context.
 */
package com.belrozo.videobox.util;

import android.content.Context;

public abstract interface ContextAware {
  public abstract void attachContext(Context context);
}
