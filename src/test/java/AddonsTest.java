/*
 * Drives the add-on and help menus through the real program window, which Gui.start starts once.
 * The traffic test builds a contact-to-output network, runs the Traffic Light plug-in, and checks
 * that the simulation runs on the plug-in's own thread, with the four main menus disabled, until
 * its window closes. The help test opens Help Contents and waits for the page text.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AddonsTest {
   @BeforeAll
   static void start() throws Exception {
      Gui.start();
   }

   @Test
   void trafficLightRunsTheNetworksUntilItsWindowCloses() throws Exception {
      Network n = Gui.addNetwork().getNetwork();
      Gui.place(n, "NC 1025 0", 0, 0);
      Gui.place(n, "OP 1026 0", 0, 1);
      // Simulate holds Simulation at 0 and the Addons submenu at 1.
      JMenuItem item = ((JMenu) Master.simulate.getItem(1)).getItem(0);
      assertEquals("Traffic Light", item.getText());
      Gui.edt(item::doClick);
      assertTrue(Master.runner.isShowing());
      assertTrue(Master.runner.myPlugin instanceof TrafficPlugin);
      assertTrue(Master.isSimActive);
      for (JMenu m : new JMenu[] { Master.file, Master.components, Master.networks, Master.simulate })
         assertFalse(m.isEnabled());
      long end = System.currentTimeMillis() + 5000;
      // The plug-in scans on its own thread, so output 0 is polled for up to 5 seconds.
      while (!SimMemory.GetBit(SimMemory.OUTPUT, 0) && System.currentTimeMillis() < end)
         Thread.sleep(20);
      assertTrue(SimMemory.GetBit(SimMemory.OUTPUT, 0));

      // Sends the event the window's close button would send.
      Gui.edt(() -> Master.runner.dispatchEvent(
            new WindowEvent(Master.runner, WindowEvent.WINDOW_CLOSING)));
      assertFalse(Master.runner.isShowing());
      assertFalse(Master.isSimActive);
      for (JMenu m : new JMenu[] { Master.file, Master.components, Master.networks, Master.simulate })
         assertTrue(m.isEnabled());
      Master.runner.runThread.join(5000);
      assertFalse(Master.runner.runThread.isAlive());
   }

   @Test
   void helpShowsTheHelpPage() throws Exception {
      // Menu 4 is Help; its first item opens the help dialog.
      Gui.edt(() -> Master.frame.getJMenuBar().getMenu(4).getItem(0).doClick());
      assertTrue(Master.help.isShowing());
      Browser b = (Browser) Master.help.getContentPane().getComponent(0);
      assertEquals(new File("docs/Index.html").getCanonicalFile(),
            new File(b.jt.getPage().toURI()).getCanonicalFile());
      long end = System.currentTimeMillis() + 5000;
      // Polls up to 5 seconds until the page has text.
      while (b.jt.getDocument().getLength() == 0 && System.currentTimeMillis() < end)
         Thread.sleep(20);
      assertTrue(b.jt.getDocument().getText(0, b.jt.getDocument().getLength()).contains("Network Manager"));
   }
}
