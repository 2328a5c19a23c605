// Stand-in for the PDF view library's page-fit setting (its PDFView draws with a native PDF engine
// that cannot run here): only the value the app uses.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
