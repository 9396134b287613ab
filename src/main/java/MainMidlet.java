/*
 * Starts the application: the first startApp builds the StartScreen and loads its image, later
 * calls show the same screen again, and quit ends the MIDlet through the instance saved in the
 * constructor.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
	public static MainMidlet instance;
    public static StartScreen mainScreen = null;
    
    public MainMidlet() {
        instance = this;
    }

    public void startApp() {
        if (mainScreen == null) {
            mainScreen = new StartScreen();
            try {
				StartScreen.image = Image.createImage("/s.png");
			} catch (Throwable e) {
			}
        }

        Display.getDisplay(instance).setCurrent(mainScreen);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void quit() {
        MainMidlet.instance.notifyDestroyed();
    }
}
