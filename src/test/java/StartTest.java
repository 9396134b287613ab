import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The host starts MainMidlet, a resume reuses its screen, and Exit ends it. */
public class StartTest {
	@Test
	public void startsShowsMainMenuOverImageResumesAndQuits() throws Exception {
		StartScreen screen = Phone.start();
		// The image is loaded at start.
		assertNotNull(StartScreen.image);
		assertEquals(240, StartScreen.image.getWidth());
		assertSame(screen.mainMenu, screen.screen.activePanel);
		// the placeholder is drawn where no panel lies
		assertEquals(0x102030, Phone.pixel(Phone.paint(), 200, 280));

		// A second startApp acts as a resume and keeps the same screen.
		MainMidlet.instance.startApp();
		assertSame(screen, MainMidlet.mainScreen);

		Phone.action(Canvas.UP); // wraps to the last command, Exit
		Phone.action(Canvas.FIRE);
		// Quitting is not immediate, so this waits up to 5 s for the host to drop the MIDlet.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == MainMidlet.instance; i++) {
			Thread.sleep(50);
		}
		assertNotSame(MainMidlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
