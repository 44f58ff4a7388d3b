// The host's PDF renderer stand-in: a Robolectric shadow of android.graphics.pdf.PdfRenderer, whose native
// part is missing under Robolectric. It opens the document with Apache PDFBox instead.
package pdfhost;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer realObject;
    private ParcelFileDescriptor input;
    PDDocument document;
    PDFRenderer renderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        open(input, null);
    }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input, LoadParams params) throws IOException {
        open(input, params.getPassword());
    }

    private void open(ParcelFileDescriptor input, String password) throws IOException {
        if (input == null) {
            throw new NullPointerException("File descriptor cannot be null!");
        }
        // As on the platform, the renderer owns the descriptor and closes it in close().
        this.input = input;
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        document = password == null ? Loader.loadPDF(bytes) : Loader.loadPDF(bytes, password);
        renderer = new PDFRenderer(document);
    }

    void checkOpen() {
        if (document == null) {
            throw new IllegalStateException("Document already closed");
        }
    }

    @Implementation
    protected int getPageCount() {
        checkOpen();
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The platform's openPage and close also throw IllegalStateException while a page is still
        // open; this shadow checks only that the document is open.
        checkOpen();
        if (index < 0 || index >= document.getNumberOfPages()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realObject), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        checkOpen();
        try {
            document.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        document = null;
        renderer = null;
    }

    /**
     * Empty here, while the platform's finalizer closes a renderer left open.
     */
    @Implementation
    protected void finalize() {
    }
}
