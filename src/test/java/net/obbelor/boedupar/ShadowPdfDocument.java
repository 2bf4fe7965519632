/*
 * Replaces PdfDocument for Robolectric tests without drawing anything to a file. startPage
 * reflectively builds a real Page around a canvas on a fresh bitmap, finishPage keeps only that
 * page's PageInfo, and writeTo turns the kept sizes, in finishing order, into a minimal PDF.
 * Whatever was drawn on a canvas is discarded. getPages hands back the live list itself.
 */
package net.obbelor.boedupar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's PDF writer (android.graphics.pdf.PdfDocument), whose Skia PDF backend
 * Robolectric does not have. Not the platform's writer: each page is drawn on a bitmap of the page
 * size, and writeTo puts out a plain PDF with one blank page of that size per finished page.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /**
     * Appended by finishPage in call order; writeTo numbers the page objects in this same order.
     */
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();

    /**
     * An empty body means construction sets up nothing beyond the empty page list.
     */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(),
                Bitmap.Config.ARGB_8888));
        try {
            // Page's constructor is not public, so it is reached by reflection; any reflection
            // failure becomes an IllegalStateException that keeps the cause.
            Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class,
                    PdfDocument.PageInfo.class);
            page.setAccessible(true);
            return page.newInstance(canvas, pageInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // Only the size info is kept. Finishing the same page twice records it twice, and writeTo
        // then emits two pages.
        pages.add(page.getInfo());
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return pages;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // Offsets are counted in chars. Every appended piece is ASCII, so chars equal bytes once
        // encoded as US-ASCII, which the xref byte offsets need.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            // Object 1 is the catalog and 2 the page tree, so page i is object i+3; with two pages
            // this reads "3 0 R 4 0 R ".
            kids.append(i + 3).append(" 0 R ");
        }
        // Each offset is taken just before its object is appended, in object-number order, so the
        // xref entries line up with objects 1, 2, 3 and on.
        offsets.add(pdf.length());
        pdf.append("1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        offsets.add(pdf.length());
        pdf.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(pages.size())
                .append(" >> endobj\n");
        for (int i = 0; i < pages.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(pages.get(i).getPageWidth()).append(' ').append(pages.get(i).getPageHeight())
                    .append("] >> endobj\n");
        }
        int xref = pdf.length();
        // The count includes the free entry 0: two pages give four offsets, so the header reads "0
        // 5".
        pdf.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is a 10-digit offset, a space, generation 00000, " n " and a newline; the
            // catalog sits right after the 9-char header, giving "0000000009 00000 n".
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer << /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void close() {
    }
}
