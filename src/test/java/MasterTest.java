/*
 * Checks the start-up state and the main windows through the shared program: the menu bar and bin,
 * the Network Manager's commands, a one-rung simulation, the run thread after pause and play,
 * register editing in the simulation window, a component's edit dialog, and loading the bin from a
 * class path that holds a space. Commands that open a modal dialog run on the event thread through
 * Gui.later while this thread answers the dialog.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MasterTest {
   @BeforeAll
   static void start() throws Exception {
      Gui.start();
   }

   @Test
   void startShowsWindowMenusBinAndNetworkManager() throws Exception {
      assertTrue(Master.frame.isShowing());
      JMenuBar bar = Master.frame.getJMenuBar();
      // The four static menus are the menu bar's first four, in order.
      assertSame(Master.file, bar.getMenu(0));
      assertSame(Master.components, bar.getMenu(1));
      assertSame(Master.networks, bar.getMenu(2));
      assertSame(Master.simulate, bar.getMenu(3));
      assertTrue(Master.toolframe.isShowing());
      assertTrue(Master.netList.isShowing());
      // Every line of components.cfg, the horizontal and the vertical short.
      int buttons = 0;
      for (Component c : all(Master.toolframe.getContentPane()))
         if (c instanceof DragButton)
            buttons++;
      assertEquals(24 + 2, buttons);
      // Components the default bin leaves out can be placed.
      assertTrue(Elements.getComponent("MUL") instanceof MulComponent);
      assertTrue(Elements.getComponent("SENS") instanceof SENSComponent);
      // The Components check box hides the bin and shows it again.
      Gui.edt(() -> Master.components.getItem(0).doClick());
      assertFalse(Master.toolframe.isVisible());
      Gui.edt(() -> Master.components.getItem(0).doClick());
      assertTrue(Master.toolframe.isVisible());
   }

   private static java.util.List<Component> all(java.awt.Container c) {
      // Collects c's children and, recursively, theirs, so buttons nested in panels are counted.
      java.util.List<Component> list = new java.util.ArrayList<>(Arrays.asList(c.getComponents()));
      for (Component child : c.getComponents())
         if (child instanceof java.awt.Container)
            list.addAll(all((java.awt.Container) child));
      return list;
   }

   @Test
   void networkManagerAddsInsertsRenamesDeletesAndClosesNetworks() throws Exception {
      // Starts with no networks so the new ones get indexes 0 and 1.
      Gui.edt(Master::closeAll);
      NetworkFrame first = Gui.addNetwork();
      NetworkFrame second = Gui.addNetwork();
      // Titles read "Network index - name"; the second network is index 1 and still unnamed.
      assertEquals("Network 1 - ", second.getTitle());
      assertSame(Master.desktop, second.getParent());
      assertFalse(Master.isSaved);

      // Rename acts on the entry selected in the manager's list.
      Gui.edt(() -> Master.netList.netList.setSelectedIndex(1));
      Gui.finish(command("Rename", "Rename Network", "pump", "OK"));
      assertEquals("Network 1 - pump", second.getTitle());

      // With index 1 selected, Insert Above puts a new network at 1, moves second to 2 and
      // renumbers its title; the new frame is shown at once.
      Gui.finish(command("Insert Above", null, null, null));
      assertEquals(3, Master.net.getSize());
      assertSame(second, Master.net.get(2));
      assertEquals("Network 2 - pump", second.getTitle());
      assertTrue(((NetworkFrame) Master.net.get(1)).isShowing());

      Gui.edt(() -> Master.netList.netList.setSelectedIndex(0));
      // Deleting index 0 asks for confirmation; first leaves the desktop and the rest are
      // renumbered from 0.
      Gui.finish(command("Delete", "Delete", null, "Yes"));
      assertEquals(2, Master.net.getSize());
      assertNull(first.getParent());
      assertEquals("Network 0 - ", ((NetworkFrame) Master.net.get(0)).getTitle());
      assertEquals("Network 1 - pump", second.getTitle());

      // Close All hides the frames; net still holds them, as net.get(0) shows.
      Gui.click(Master.netList, "Close All");
      assertFalse(second.isVisible());
      assertFalse(((NetworkFrame) Master.net.get(0)).isVisible());
   }

   /** Runs a Network Manager popup command, answering its dialog where it has one. */
   private static java.util.concurrent.FutureTask<Object> command(String cmd, String title,
         String text, String button) throws Exception {
      // Runs the command without waiting, since Rename and Delete open modal dialogs; a null title
      // means no dialog and a null text means no field to fill.
      java.util.concurrent.FutureTask<Object> task = Gui.later(() -> Master.netList.actionPerformed(
            new java.awt.event.ActionEvent(Master.netList, 0, cmd)));
      if (title != null) {
         JDialog d = Gui.dialog(title);
         if (text != null) {
            JTextField field = Gui.find(d, JTextField.class, null);
            Gui.edt(() -> field.setText(text));
         }
         Gui.click(d, button);
      }
      return task;
   }

   @Test
   void switchOnInputZeroDrivesOutputZeroInSimulation() throws Exception {
      Gui.edt(Master::closeAll);
      Network n = Gui.addNetwork().getNetwork();
      // Bare names are dropped with default save data, which the next two assertions check.
      Gui.place(n, "NO", 0, 0);
      Gui.place(n, "OP", 0, 1);
      assertEquals("NO 1025 0", n.getNode(0, 0).getSaveData());
      assertEquals("OP 1026 0", n.getNode(0, 1).getSaveData());
      assertTrue(n.getNode(0, 10) instanceof EndRowComponent);

      // Simulate item 0 opens the simulation window, which marks the simulation active and
      // disables File.
      Gui.edt(() -> Master.simulate.getItem(0).doClick());
      Simulation sim = Master.simWindow;
      assertTrue(sim.isShowing());
      assertTrue(Master.isSimActive);
      assertFalse(Master.file.isEnabled());
      Gui.edt(() -> sim.inputModel[0].setSelected(true));
      // After each slow step output bit 0 matches input 0 through the rung.
      Gui.edt(sim.slowButton::doClick);
      assertTrue(SimMemory.GetBit(SimMemory.OUTPUT, 0));
      Gui.edt(() -> sim.inputModel[0].setSelected(false));
      Gui.edt(sim.slowButton::doClick);
      assertFalse(SimMemory.GetBit(SimMemory.OUTPUT, 0));
      Gui.edt(() -> sim.setVisible(false));
      assertFalse(Master.isSimActive);
      assertTrue(Master.file.isEnabled());
   }

   @Test
   void playRightAfterPauseLeavesOneRunThread() throws Exception {
      Gui.edt(Master::closeAll);
      Gui.addNetwork();
      Simulation sim = Master.simWindow;
      Gui.edt(() -> sim.setVisible(true));
      // Play starts sim.runThread; the test keeps that first thread to watch it end.
      Gui.edt(sim.playButton::doClick);
      Thread first = sim.runThread;
      // Both in one event, so the first thread is still in its pass.
      Gui.edt(() -> {
         sim.stopButton.doClick(0);
         sim.playButton.doClick(0);
      });
      // The first thread ends once its pass is done; the second goes on.
      first.join(2000);
      assertFalse(first.isAlive());
      assertTrue(sim.runThread.isAlive());
      Gui.edt(() -> sim.setVisible(false));
   }

   @Test
   void registerEditButtonEditsTheRegisterChosenInItsRow() throws Exception {
      Gui.edt(() -> Master.simWindow.setVisible(true));
      // Row 2's combo box picks register 57 for that row.
      Gui.edt(() -> Master.simWindow.regCombo[2].setSelectedIndex(57));
      JDialog answer;
      // C2 is row 2's edit command; it changes the register chosen in the row's combo box, so
      // register 2 stays 0.
      java.util.concurrent.FutureTask<Object> task = Gui.later(() -> Master.simWindow.actionPerformed(
            new java.awt.event.ActionEvent(Master.simWindow, 0, "C2")));
      answer = Gui.dialog("Change register");
      JTextField field = Gui.find(answer, JTextField.class, null);
      Gui.edt(() -> field.setText("1234"));
      Gui.click(answer, "OK");
      Gui.finish(task);
      assertEquals(1234, SimMemory.GetReg(57));
      assertEquals(0, SimMemory.GetReg(2));
      Gui.edt(() -> Master.simWindow.setVisible(false));
   }

   @Test
   void editChangesSaveDataOnOkAndNotOnCancel() throws Exception {
      CircuitComponent no = Elements.getComponent("NO 1025 3");
      editAnswering(no, "Cancel");
      assertEquals("NO 1025 3", no.getSaveData());
      editAnswering(no, "OK");
      assertEquals("NO 1027 0", no.getSaveData());
   }

   /** Opens the component's edit dialog, picks Flag and closes it with the button. */
   private static void editAnswering(CircuitComponent c, String button) throws Exception {
      // Flag is picked before either button, so only OK keeps it, turning "NO 1025 3" into "NO
      // 1027 0".
      java.util.concurrent.FutureTask<Object> task = Gui.later(c::edit);
      JDialog d = Gui.dialog("Inputs");
      Gui.click(d, "Flag");
      Gui.click(d, button);
      Gui.finish(task);
   }

   @Test
   void binReadsComponentsCfgFromAFolderWhosePathHasASpace(@TempDir Path tmp) throws Exception {
      // Copies the compiled classes into a folder named "a b" so the class path holds a space.
      Path classes = Path.of("target/classes"), copy = tmp.resolve("a b");
      try (var files = Files.walk(classes)) {
         // Files.walk lists each directory before its contents, so folders exist before files are
         // copied into them; copying a directory makes an empty one.
         for (Path p : (Iterable<Path>) files::iterator)
            Files.copy(p, copy.resolve(classes.relativize(p).toString()));
      }
      // Runs this JVM's java on the copy with -v, merging error output into standard output so
      // either message is read.
      Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", copy.toString(), "Master", "-v").redirectErrorStream(true).start();
      try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
         String line = out.readLine();
         // Skips other output until the first class-loading or failure line.
         while (line != null && !line.startsWith("Loaded class") && !line.startsWith("Unable"))
            line = out.readLine();
         assertEquals("Loaded class: NOComponent", line);
      } finally {
         // The started program keeps its window open, so it is killed once the line is read.
         p.destroyForcibly();
      }
   }
}
