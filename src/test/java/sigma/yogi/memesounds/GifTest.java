/*
 * Checks GIF decoding on a two-frame file written here. The second frame, smaller and offset, must
 * be drawn over what the first left, and a head effect using such a GIF must show the next frame
 * after about 80 ms.
 */
package sigma.yogi.memesounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GifTest {
    @TempDir Path dir;

    /** An 8x8 red frame, then a 4x4 blue frame at 4,4. */
    static void twoFrames(Path file) throws Exception {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file.toFile())) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            // Each row is size, offset and colour: 8x8 red at 0,0, then 4x4 blue at 4,4.
            for (int[] f : new int[][] {{8, 0, 0xFFFF0000}, {4, 4, 0xFF0000FF}}) {
                BufferedImage img = new BufferedImage(f[0], f[0], BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < f[0]; y++) for (int x = 0; x < f[0]; x++) img.setRGB(x, y, f[2]);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), null);
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode at = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
                at.setAttribute("imageLeftPosition", "" + f[1]);
                at.setAttribute("imageTopPosition", "" + f[1]);
                // The offsets go in through the image metadata tree, the same ImageDescriptor
                // attributes GifDecoder reads back.
                meta.setFromTree("javax_imageio_gif_image_1.0", root);
                writer.writeToSequence(new IIOImage(img, null, meta), null);
            }
            writer.endWriteSequence();
        }
    }

    @Test
    void aPartialFrameKeepsTheRestOfThePicture() throws Exception {
        Path gif = dir.resolve("two.gif");
        twoFrames(gif);
        List<BufferedImage> frames = GifDecoder.decode(gif);
        assertEquals(2, frames.size());
        // The second frame is 8 wide, the canvas size, not its own 4.
        assertEquals(8, frames.get(1).getWidth());
        // The first frame's copy stays red at 6,6, though the later blue frame covers that pixel.
        assertEquals(0xFFFF0000, frames.get(0).getRGB(6, 6));
        // Outside the blue area, the red of the first frame is kept.
        assertEquals(0xFFFF0000, frames.get(1).getRGB(1, 1));
        assertEquals(0xFF0000FF, frames.get(1).getRGB(6, 6));
        assertEquals(0xFFFF0000, GifDecoder.firstFrame(gif).getRGB(6, 6));
    }

    @Test
    void anAnimatedHeadGifMovesToTheNextFrameAfter80Ms() throws Exception {
        // Saved as ben_no.gif in the game's sounds directory so the ben_no face uses it.
        twoFrames(Files.createDirectories(dir.resolve("mods/meme_sounds/sounds")).resolve("ben_no.gif"));
        Game game = new Game(dir);
        Game.mod().getConfig().animateGifs = true;
        game.run("join", "player bob 3 64 0", Game.recv("ben_no", "bob", 3, 64, 0, null));
        String first = Game.quads(game.run("frame")).get(0).layer();
        // 100 ms is past the 80 ms frame time, so the face shows the next frame.
        String second = Game.quads(game.run("wait 100", "frame")).get(0).layer();
        // Each cached frame id is prefixed the way the quad layers print it.
        List<String> frames = Game.mod().getTextureCache().getGifFrames(Game.mod().getSoundLoader().getEntry("ben_no"))
                .stream().map(id -> "cutout " + id).toList();
        assertEquals(frames, List.of(first, second));
        assertTrue(first.matches("cutout meme_sounds:dyn/gif_\\d+"));
    }
}
