// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): the
// dialogs' show animation, which grows the dialog in. The library's other animation names are
// empty subclasses of this class.
package com.mitevo.cus_dialog.animation.effect;

import android.view.View;

public class DialogAnimation {
    public void animate(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate().scaleX(1).scaleY(1).setDuration(200);
    }
}
