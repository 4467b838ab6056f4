// Stand-in for AndroidPdfViewer's listener.OnLoadCompleteListener (not served by any registry).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
