/* Stand-in for AndroidPdfViewer: told the page count and the first page's size once a document is rendered. */
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
