// Stand-in for the maker's dialog library (com.mitevo.cus_dialog, not served by any registry): this
// animation name is served by animation.effect.DialogAnimation.
package com.mitevo.cus_dialog.animation.enter;

public class DialogEnterAnimation extends com.mitevo.cus_dialog.animation.effect.DialogAnimation {}
