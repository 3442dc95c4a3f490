// Stand-in for Minecraft's native image: ARGB pixels, read from PNG or JPEG with the JDK's ImageIO.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 {
    private final BufferedImage image;

    public class_1011(int width, int height, boolean useStb) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        // Accepts any format ImageIO reads, JPEG included, where Minecraft's native image reads
        // only PNG.
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("not a PNG or JPEG image");
        class_1011 img = new class_1011(read.getWidth(), read.getHeight(), false);
        img.image.getGraphics().drawImage(read, 0, 0, null);
        return img;
    }

    public void method_61941(int x, int y, int argb) { image.setRGB(x, y, argb); }

    public int getColor(int x, int y) { return image.getRGB(x, y); }
}
