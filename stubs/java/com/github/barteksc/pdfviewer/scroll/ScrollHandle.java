// Stand-in for AndroidPdfViewer's scroll.ScrollHandle (not served by any registry): the app passes
// none, and this view has no scroll handle.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {}
