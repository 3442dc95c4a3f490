/*
 * Turns a GIF file into full-size ARGB images, one per frame. Both public methods go through read,
 * which walks frame indexes from 0 until the reader runs out or the limit is reached. Each decoded
 * frame is drawn at its descriptor offset onto one shared canvas, and a copy of the canvas is
 * stored after every draw. The reader is always disposed, even when reading throws.
 */
package sigma.yogi.memesounds;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

/**
 * Reads GIF frames with the JDK's reader. Each frame is drawn at its offset onto a canvas of the
 * GIF's full size that carries over from frame to frame, so a frame covering only part of the
 * picture keeps the rest.
 */
public final class GifDecoder {

    private GifDecoder() {}

    /**
     * Returns null when the file has no frame.
     */
    public static BufferedImage firstFrame(Path gif) throws IOException {
        // A limit of 1 stops read after the first frame, so later frames are never decoded.
        List<BufferedImage> frames = read(gif, 1);
        return frames.isEmpty() ? null : frames.get(0);
    }

    public static List<BufferedImage> decode(Path gif) throws IOException {
        return read(gif, Integer.MAX_VALUE);
    }

    private static List<BufferedImage> read(Path gif, int max) throws IOException {
        List<BufferedImage> frames = new ArrayList<>();
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif.toFile())) {
            reader.setInput(in);
            IIOMetadataNode screen = node(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            BufferedImage canvas = null;
            for (int i = 0; i < max; i++) {
                BufferedImage frame;
                try {
                    // The JDK reader reports an index past the last frame with
                    // IndexOutOfBoundsException, which ends the loop; a file with no frame gives
                    // an empty list.
                    frame = reader.read(i);
                } catch (IndexOutOfBoundsException end) {
                    break;
                }
                IIOMetadataNode at = node(reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0"), "ImageDescriptor");
                int x = Integer.parseInt(at.getAttribute("imageLeftPosition"));
                int y = Integer.parseInt(at.getAttribute("imageTopPosition"));
                // The canvas is sized once, from the first frame: the logical screen size, widened
                // if that frame reaches past it. Later frames outside it are clipped by drawImage.
                if (canvas == null) {
                    int w = screen != null ? Integer.parseInt(screen.getAttribute("logicalScreenWidth")) : 0;
                    int h = screen != null ? Integer.parseInt(screen.getAttribute("logicalScreenHeight")) : 0;
                    canvas = new BufferedImage(Math.max(w, x + frame.getWidth()), Math.max(h, y + frame.getHeight()), BufferedImage.TYPE_INT_ARGB);
                }
                Graphics2D g = canvas.createGraphics();
                g.drawImage(frame, x, y, null);
                g.dispose();
                // A separate raster copy is stored because the canvas keeps changing; storing the
                // canvas itself would make every entry show the last frame.
                frames.add(new BufferedImage(canvas.getColorModel(), canvas.copyData(null), false, null));
            }
        } finally {
            reader.dispose();
        }
        return frames;
    }

    private static IIOMetadataNode node(Node tree, String name) {
        return (IIOMetadataNode) ((IIOMetadataNode) tree).getElementsByTagName(name).item(0);
    }
}
