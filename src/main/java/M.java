/*
 * Runs a small light and colour toy on a full-screen canvas. R starts the menu, which slides its
 * title images and buttons into place. On a number key the menu hands control to one of five
 * screens: an adjustable steady light, random disco colours, stepping grey flashes, a slow fade,
 * or help. Every screen draws into the shared Graphics M.G, then calls repaint and serviceRepaints
 * on the shared canvas M.T, whose paint copies M.I to the display. Input reaches the loops only
 * through the static KP field, which the key callbacks write and every loop polls; star leaves a
 * screen and pound ends the program.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state is static, so the instance callbacks and the static screen methods share it; the
 * static methods reach the canvas through T.
 */
public class M extends FullCanvas implements Runnable{
    /**
     * disco reseeds from this generator on every pass, so it must be non-null before disco runs,
     * which R ensures.
     */
    public static Random RNG;
    public static Image I;
    /**
     * Every loop calls repaint on this canvas, so it must be set before R runs.
     */
    public static M T;
    public static Graphics G;
    public static int KC;
    /**
     * Holds the key currently down: a press sets it, a release clears it to 0, and every loop
     * polls it to pick an action or to exit.
     */
    public static int KP;
    public static int[] IC;
    /**
     * A value of -1 ends the menu loop and the loop in R.
     */
    public static int kilepes;

    public M() {
    }
    public void paint( Graphics g) {
        g.drawImage(M.I, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    public void run() {
            try
            {
                // Any exception from R, such as createImage failing on a missing resource, ends
                // this thread quietly without reaching destroyApp.
                M.R();
            }
            catch( Exception e )
            {
            }
    }
    public void keyPressed( int keyCode )
    {
        M.KC = keyCode;
        M.KP = keyCode;
    }
    public void keyReleased( int keyCode)
    {
        M.KP = 0;
    }

    public static void help() throws Exception
    {
        Image helpImage = Image.createImage( "/Help.png" );
    // The loop has no sleep, so it redraws as fast as repaint and serviceRepaints return until
    // star is held.
    do
        {
            M.G.setColor( 0xFF, 0xFF, 0xFF);
            M.G.fillRect( 0, 0, M.I.getWidth(), M.I.getHeight() );

            M.G.drawImage( helpImage, 0,0, Graphics.TOP | Graphics.LEFT );

            M.T.repaint();
            M.T.serviceRepaints();
        }
        // the star key leaves the screen
        while(  M.KP != Canvas.KEY_STAR );
    }


        /**
         * Fades a full-screen colour up to its peak and back down, about 75 ms a step, until star
         * is held.
         */
        public static void hangulat() throws Exception
    {
        int fading = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        do
        {
            // fillRect uses the colour set on the previous pass, so the screen lags one step
            // behind the values; the first pass uses whatever colour G already had.
            M.G.fillRect( 0, 0, M.I.getWidth(), M.I.getHeight() );

            M.G.setColor( red, green, blue );
            // fading is 1 while the colour fades down; green and blue follow red and wait at their
            // clamps
            if(fading != 1)
            {
                red++;
                green++;
                blue++;
            }
            Thread.sleep(25);
            // Trace from 0: red climbs one per pass and reaches 255 after 255 passes, by which
            // time green has stopped at 128 and blue at 64; this pass turns fading on, and the
            // decrement below starts down at once.
            if(red == 255)
            {
                fading = 1;
            }
            // When red is back at 0, this pass turns fading off and changes nothing, and the next
            // pass starts climbing, so one cycle takes about 510 passes, or roughly 38 seconds.
            if(red == 0)
            {
                fading = 0;
            }
            if(fading == 1)
            {
                red--;
                green--;
                blue--;
            }

            Thread.sleep(50);
            // Caps green at 128 and blue at 64, so the peak colour is 255, 128, 64.
            if(green > 128)
            {
                green = 128;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(green < 0)
            {
                green = 0;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(red > 255)
            {
                red = 255;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(red < 0)
            {
                red = 0;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(blue > 64)
            {
                blue = 64;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(blue < 0)
            {
                blue = 0;
                M.T.repaint();
                M.T.serviceRepaints();
            }


            M.T.repaint();
            M.T.serviceRepaints();
        }
        while(  M.KP != Canvas.KEY_STAR );
    }

    /**
     * Flashes grey levels, with a per-pass delay the user can change, until star is held.
     */
    public static void villogas() throws Exception
      {
          int delay = 0;

          int red = 0;
          int green = 0;
          int blue = 0;
          do
          {
              M.G.fillRect( 0, 0, M.I.getWidth(), M.I.getHeight() );
              M.G.setColor( red, green, blue );

              M.RNG = new Random();
              // delay starts at 0, so the first frame has no delay; after that it is held between 1
              // and 100 ms by the clamps below.
              Thread.sleep(delay);
              // keys 6 and 4 speed up or slow down the flashing
              if(M.KP == Canvas.KEY_NUM6)
              {
                 // The delay changes after this pass's sleep, so a key takes effect on the next
                 // pass; holding 6 from 100 ms reaches the 1 ms floor after 50 passes.
                 delay-=2;
              }
              if(M.KP == Canvas.KEY_NUM4)
              {
                 delay+=2;
              }
              blue+=15;
              red+=15;
              green+=15;
              // All three channels move together, so every frame is grey: 15, 30 and so on up to
              // 240, then 255 resets to 0, a cycle of 17 levels.
              if(blue == 255)
              {
                blue-=255;
              }
              if(red == 255)
              {
                red-=255;
              }
              if(green == 255)
              {
                green-=255;
              }

              if(delay > 100)
              {
                 delay = 100;
              }
              if(delay < 1)
              {
                  delay = 1;
              }

                      if(green > 255)
                      {
                          green = 255;
                          M.T.repaint();
                          M.T.serviceRepaints();
                      }
                      if(green < 0)
                      {
                          green = 0;
                          M.T.repaint();
                          M.T.serviceRepaints();
                      }
                      if(red > 255)
                      {
                          red = 255;
                          M.T.repaint();
                          M.T.serviceRepaints();
                      }
                      if(red < 0)
                      {
                          red = 0;
                          M.T.repaint();
                          M.T.serviceRepaints();
                      }
                      if(blue > 255)
                      {
                          blue = 255;
                          M.T.repaint();
                          M.T.serviceRepaints();
                      }
                      if(blue < 0)
                      {
                          blue = 0;
                          M.T.repaint();
                          M.T.serviceRepaints();
                      }

              M.T.repaint();
              M.T.serviceRepaints();
          }
          while(  M.KP != Canvas.KEY_STAR );
      }

    /**
     * Fills the screen with a new random colour on each pass and now and then changes the pause,
     * until star is held.
     */
    public static void disco() throws Exception
     {
         int delay = 0;

         int red = 255;
         int green = 255;
         int blue = 255;
         int chance = 0;
         do
         {
             M.G.fillRect( 0, 0, M.I.getWidth(), M.I.getHeight() );
             M.G.setColor( red, green, blue );

             // each generator is seeded from the one before, not the clock, so frames within the
             // same millisecond still differ
             M.RNG = new Random(M.RNG.nextLong());
             // Masking off the sign bit makes the value non-negative before %, so each channel
             // falls in 0 to 254.
             blue = (M.RNG.nextInt() & 0x7fffffff) % 255;
             red = (M.RNG.nextInt() & 0x7fffffff) % 255;
             green = (M.RNG.nextInt() & 0x7fffffff) % 255;
             // chance < 10 happens on about one frame in ten.
             chance = (M.RNG.nextInt() & 0x7fffffff) % 100;
             // Sleeps for a delay chosen on an earlier pass; it starts at 0, so passes run without
             // pause until chance first falls below 10.
             Thread.sleep(delay);


             // now and then pick a new random delay
             if(chance < 10)
             {

                 M.RNG = new Random(M.RNG.nextLong());
                 // Picks a new pause of 0 to 199 ms, kept until the next pick.
                 delay = (M.RNG.nextInt() & 0x7fffffff) % 200;
             }



             if(green > 255)
             {
                 green--;
                 M.T.repaint();
                 M.T.serviceRepaints();
             }
             if(green < 0)
             {

                 green++;
                 M.T.repaint();
                 M.T.serviceRepaints();
             }
             if(red > 255)
             {

                 red--;
                 M.T.repaint();
                 M.T.serviceRepaints();
             }
             if(red < 0)
             {

                 red++;
                 M.T.repaint();
                 M.T.serviceRepaints();
             }
             if(blue > 255)
             {

                 blue--;
                 M.T.repaint();
                 M.T.serviceRepaints();
             }
             if(blue < 0)
             {

                 blue++;
                 M.T.repaint();
                 M.T.serviceRepaints();
             }

             M.T.repaint();
             M.T.serviceRepaints();
         }
         while(  M.KP != Canvas.KEY_STAR );
     }

    /**
     * Shows a steady grey light, starting at full white, whose brightness the user steps with the
     * number keys until star is held.
     */
    public static void zseblampa() throws Exception
    {
        int red = 255;
        int green = 255;
        int blue = 255;

        do
        {
            M.G.fillRect( 0, 0, M.I.getWidth(), M.I.getHeight() );

            M.G.setColor( red, green, blue );
            // keys 6 and 4 brighten or dim the light
            if(M.KP == Canvas.KEY_NUM6)
            {
                // Moves one step per pass with no sleep, so the rate depends on how fast a repaint
                // completes; the clamps below hold each channel in 0 to 255.
                green++;
                blue++;
                red++;
            }
            if(M.KP == Canvas.KEY_NUM4)
            {
                green--;
                blue--;
                red--;
            }
            if(green > 255)
            {
                green = 255;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(green < 0)
            {

                green = 0;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(red > 255)
            {

                red = 255;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(red < 0)
            {

                red = 0;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(blue > 255)
            {

                blue = 255;
                M.T.repaint();
                M.T.serviceRepaints();
            }
            if(blue < 0)
            {

                blue = 0;
                M.T.repaint();
                M.T.serviceRepaints();
            }

            M.T.repaint();
            M.T.serviceRepaints();
        }
        while(  M.KP != Canvas.KEY_STAR );
    }

    /**
     * Animates the titles and buttons into place, then sends number keys to the screens, and
     * returns once pound sets kilepes to -1.
     */
    public static void valasztoprogram() throws Exception
    {
        Image logo = Image.createImage( "/ZsebLogo.png" );
        Image title10 = Image.createImage( "/title_10pt.png" );
        Image title24 = Image.createImage( "/title_24pt.png" );
        Image title30 = Image.createImage("/title_30pt.png");
        Image buttons = Image.createImage("/buttons.png");

        // title30 and the buttons come to rest at 0; the other two titles only pass across.
        int title30X = -200;
        int title24X = 200;
        int title10X = -200;
        int buttonsY = 514;
      do
      {
          M.G.drawImage( logo, 0,0, Graphics.TOP | Graphics.LEFT );


          M.G.setColor(0, 255, 0);
          M.G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));

          M.G.drawImage(buttons, 0, buttonsY, Graphics.TOP | Graphics.LEFT);

          M.G.drawImage(title10, title10X, 0, Graphics.TOP | Graphics.LEFT);

          M.G.drawImage(title24, title24X, 0, Graphics.TOP | Graphics.LEFT);

          M.G.drawImage(title30, title30X, 0, Graphics.TOP | Graphics.LEFT);

          M.T.repaint();
          M.T.serviceRepaints();

          // slide the titles in one after another, and the buttons up from below
          title10X+=6;
          // Trace: title10X passes 200 after 67 passes (-200 + 402). title24X then falls 4 per
          // pass and passes -200 after 101 more. title30X then climbs 2 per pass and settles at 0
          // after 100 more, around pass 268.
          if(title10X > 200)
          {
            title24X-=4;
          }
          if(title24X < -200)
          {
            title30X+=2;
          }

          // The buttons rise 2 pixels per pass and reach 0 after 257 passes, which unlocks the
          // menu keys.
          buttonsY-=2;

          if(title30X > 0)
          {
              title30X =  0;

          }

          if(buttonsY < 0)
          {
              buttonsY =  0;
          }

          // menu keys only work once the buttons are in place
          if(( M.KP == Canvas.KEY_NUM0) &( buttonsY == 0))
          {
            // A screen returns only when star is held. The menu then carries on with its animation
            // already done, since the positions are locals that keep their settled values.
            zseblampa();
          }

          if(( M.KP == Canvas.KEY_NUM2) &( buttonsY == 0))
          {
              disco();
          }

          if(( M.KP == Canvas.KEY_NUM8) &( buttonsY == 0))
          {
            villogas();
          }
          if(( M.KP == Canvas.KEY_NUM1) &( buttonsY == 0))
          {
             hangulat();
          }
          if(( M.KP == Canvas.KEY_NUM3) &( buttonsY == 0))
          {
             help();
          }


          if(( M.KP == Canvas.KEY_POUND) & (buttonsY == 0))
          {
              kilepes = -1;
          }
      }
      while(  kilepes != -1 );
    }

    /**
     * Creates the generator that disco needs, clears the exit flag and runs the menu.
     */
    public static void R() throws Exception
    {

        M.RNG = new Random();
        M.IC = new int[ 25 ];
        kilepes = 0;
        do
        {
            // valasztoprogram returns only once kilepes is -1, so this body runs once before
            // destroyApp is called.
            M.valasztoprogram();
        }
        while(  kilepes != -1 );
        FW.fw.destroyApp( true );
    }

}
