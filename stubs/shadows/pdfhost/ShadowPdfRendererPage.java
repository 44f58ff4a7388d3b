// The host's PDF renderer stand-in: a Robolectric shadow of android.graphics.pdf.PdfRenderer.Page that reports
// the page size in points and draws the page with Apache PDFBox.
package pdfhost;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

    private ShadowPdfRenderer doc;
    private int index;
    private int width;
    private int height;

    // The outer PdfRenderer comes first, as in the inner class's real constructor.
    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        doc = Shadow.extract(renderer);
        this.index = index;
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        width = (int) (turned ? box.getHeight() : box.getWidth());
        height = (int) (turned ? box.getWidth() : box.getHeight());
    }

    private void checkOpen() {
        doc.checkOpen();
        if (index == -1) {
            throw new IllegalStateException("Page already closed");
        }
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    // As the platform does: without a transform the page is stretched over the clip (or the whole bitmap).
    @Implementation
    protected void render(Bitmap bitmap, Rect destClip, Matrix transform, int renderMode) {
        checkOpen();
        Rect clip = destClip != null ? destClip : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int w = clip.width();
        int h = clip.height();
        AffineTransform at;
        if (transform == null) {
            at = new AffineTransform((float) w / width, 0, 0, (float) h / height, clip.left, clip.top);
        } else {
            float[] v = new float[9];
            transform.getValues(v);
            at = new AffineTransform(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X],
                    v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]);
        }
        // Start from the bitmap's pixels in the clip, draw the page over them, then copy them back.
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, clip.left, clip.top, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, px, 0, w);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        g.translate(-clip.left, -clip.top);
        g.transform(at);
        try {
            doc.renderer.renderPageToGraphics(index, g, 1f, 1f);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            g.dispose();
        }
        image.getRGB(0, 0, w, h, px, 0, w);
        bitmap.setPixels(px, 0, w, clip.left, clip.top, w, h);
    }

    @Implementation
    protected void close() {
        checkOpen();
        index = -1;
    }

    @Implementation
    protected void finalize() {
    }
}
