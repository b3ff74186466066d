/*
 * Boots FW in the headless emulator and drives it through the statics FW.fw, M.T, M.I and M.G.
 * Keys are pressed straight on M.T, and results are read from the off-screen image's centre pixel
 * and from M.G's current colour. All tests share one running MIDlet in @Order sequence. Each mode
 * test enters from the menu and leaves with star, so the next test starts at the menu. The last
 * test ends the MIDlet.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;

// One test per job (start, the five modes, exit) through FW in MicroEmulator's headless host.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class FWTest
{
    // The menu sets green before its titles each frame; no mode ever draws in that colour.
    private static final int MENU = 0x00FF00;

    @BeforeAll
    public static void start() throws Exception
    {
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "FW"});
        // M.G is assigned after FW.fw in startApp, so seeing both set means the image is ready to
        // sample.
        waitFor(() -> FW.fw != null && M.G != null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        // Every wait polls each 2 ms and fails the test after 30 s instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean())
        {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(2);
        }
    }

    // the colour the program last showed, in the middle of the screen
    private static int shown()
    {
        int[] p = new int[1];
        M.I.getRGB(p, 0, 1, M.I.getWidth() / 2, M.I.getHeight() / 2, 1, 1);
        // Alpha is masked off so results compare as 0xRRGGBB; opaque white 0xFFFFFFFF gives
        // 0xFFFFFF.
        return p[0] & 0xFFFFFF;
    }

    private static boolean grey(int c)
    {
        // Relies on shown() having cleared alpha: for 0x3C3C3C, red, green and blue all equal
        // 0x3C.
        return (c >> 16) == (c & 0xFF) && ((c >> 8) & 0xFF) == (c & 0xFF);
    }

    // holds the key until done, then lets it go
    private static void hold(int key, BooleanSupplier done) throws InterruptedException
    {
        M.T.keyPressed(key);
        waitFor(done);
        M.T.keyReleased(key);
    }

    // holds the key until the screen shows the colour, and a while longer: it must stay there
    private static void holdTo(int key, int colour) throws InterruptedException
    {
        M.T.keyPressed(key);
        waitFor(() -> shown() == colour);
        // Keeps the key down 300 ms more and fails on any change, so the colour must stop at its
        // limit rather than pass it.
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(2))
        {
            assertEquals(colour, shown());
        }
        M.T.keyReleased(key);
    }

    private static void enter(int key) throws InterruptedException
    {
        // The menu leaves black at the centre, so the graphics colour leaving green is what shows
        // the mode has taken over.
        hold(key, () -> M.G.getColor() != MENU && shown() != MENU);
    }

    private static void backToMenu() throws InterruptedException
    {
        // Green drawing colour with black at the centre is the menu state checked by the first
        // test.
        hold(Canvas.KEY_STAR, () -> M.G.getColor() == MENU && shown() == 0);
    }

    @Test
    @Order(1)
    public void startShowsTheMenuFullScreen() throws Exception
    {
        waitFor(() -> M.T.isShown() && M.G.getColor() == MENU && shown() == 0);
        assertSame(M.T, Display.getDisplay(FW.fw).getCurrent());
        // The canvas covers the device's full height, with no room kept for a title or soft keys.
        assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullHeight(), M.T.getHeight());
        assertEquals(M.T.getWidth(), M.I.getWidth());
        assertEquals(M.T.getHeight(), M.I.getHeight());
    }

    @Test
    @Order(2)
    public void flashlightDimsAndBrightensWithinBounds() throws Exception
    {
        enter(Canvas.KEY_NUM0);
        waitFor(() -> shown() == 0xFFFFFF);
        holdTo(Canvas.KEY_NUM4, 0);
        holdTo(Canvas.KEY_NUM6, 0xFFFFFF);
        backToMenu();
    }

    @Test
    @Order(3)
    public void moodLightRaisesRed() throws Exception
    {
        enter(Canvas.KEY_NUM1);
        int[] last = {0};
        // A one-element array lets the lambda keep the previous red value; red may never drop
        // between samples.
        waitFor(() -> { int r = shown() >> 16; assertTrue(r >= last[0]); last[0] = r; return r >= 3; });
        backToMenu();
    }

    @Test
    @Order(4)
    public void discoShowsRandomColours() throws Exception
    {
        enter(Canvas.KEY_NUM2);
        // only the first frame is white
        waitFor(() -> M.G.getColor() != 0xFFFFFF);
        Set<Integer> seen = new HashSet<Integer>();
        waitFor(() -> { seen.add(M.G.getColor()); return seen.size() >= 4; });
        for (int c : seen)
        {
            // Every channel must stay below 255.
            assertTrue((c >> 16) < 255 && ((c >> 8) & 0xFF) < 255 && (c & 0xFF) < 255, Integer.toHexString(c));
        }
        backToMenu();
    }

    @Test
    @Order(5)
    public void helpIsWhiteAndStarReturns() throws Exception
    {
        enter(Canvas.KEY_NUM3);
        waitFor(() -> shown() == 0xFFFFFF);
        backToMenu();
    }

    @Test
    @Order(6)
    public void flashingStepsGreysBy15() throws Exception
    {
        enter(Canvas.KEY_NUM8);
        Set<Integer> seen = new HashSet<Integer>();
        waitFor(() ->
        {
            int c = shown();
            // For example 60 (0x3C3C3C) passes, but 255 fails despite being 15 × 17, because of
            // the < 255 bound.
            assertTrue(grey(c) && (c & 0xFF) % 15 == 0 && (c & 0xFF) < 255, Integer.toHexString(c));
            seen.add(c);
            return seen.size() >= 4;
        });
        backToMenu();
    }

    @Test
    @Order(7)
    public void poundEndsTheMidlet() throws Exception
    {
        // No MIDlet context for FW.fw means the emulator has destroyed the MIDlet.
        hold(Canvas.KEY_POUND, () -> MIDletBridge.getMIDletContext(FW.fw) == null);
    }
}
