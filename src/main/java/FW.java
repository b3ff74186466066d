/*
 * Starts the MIDlet: it stores itself in FW.fw, builds a screen-sized off-screen image and its
 * Graphics, shows M.T and runs it on its own thread. destroyApp only reports destruction.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet
{
    public static FW fw;

    public void startApp()
    {
        // M.paint only copies the off-screen image M.I; every mode draws into M.G.
        FW.fw = this;
        M.T = new M();
        M.I = Image.createImage( M.T.getWidth(), M.T.getHeight() );
        M.G = M.I.getGraphics();
        Display.getDisplay( this ).setCurrent( M.T );
        // The thread starts last, so it finds M.I and M.G already assigned.
        new Thread( M.T ).start();
    }
    public void pauseApp()
    {
    }
    public void destroyApp( boolean unconditional )
    {
        notifyDestroyed();
    }
}
