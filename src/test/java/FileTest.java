/*
 * Checks that a program survives a save and reopen, that a file without the header is refused,
 * that New asks about unsaved changes, and that clicks and drops on the grid either mark the
 * program changed or, at its edges, change nothing. buildProgram makes two networks and returns
 * program(), a flat list in the order write uses, so comparing two lists compares the program cell
 * for cell. Each test clears the shared window first.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTest {
   @TempDir
   File dir;

   @BeforeAll
   static void start() throws Exception {
      Gui.start();
   }

   /** Builds a program of two networks and returns everything a file must keep of it. */
   private static List<String> buildProgram() throws Exception {
      Gui.edt(Master::closeAll);
      NetworkFrame one = Gui.addNetwork();
      Gui.edt(() -> {
         one.setName("pump");
         one.setText("first line\nsecond line");
      });
      Gui.place(one.getNetwork(), "Timer 100 101 50 7 250", 0, 0);
      Gui.place(one.getNetwork(), "OP 1026 4", 0, 1);
      // A vertical short dropped at 48, 30 sets the first character of row 0's vertical shorts,
      // checked below.
      Gui.drop(one.getNetwork(), "VSHORT", 48, 30);
      NetworkFrame two = Gui.addNetwork();
      Gui.edt(() -> two.setName("math"));
      Gui.place(two.getNetwork(), "ADD 1 2 3", 2, 4);
      assertTrue(one.getNetwork().getNode(0, 5) instanceof EndRowComponent);
      assertTrue(one.getNetwork().getVShorts(0).startsWith("1"));
      return program();
   }

   private static List<String> program() {
      List<String> all = new ArrayList<>();
      for (int n = 0; n < Master.net.getSize(); n++) {
         NetworkFrame f = (NetworkFrame) Master.net.get(n);
         // Title, name and comment go into one entry, so numbering, names and comment line breaks
         // are all compared.
         all.add(f.getTitle() + "|" + f.getName() + "|" + f.getText());
         for (int i = 0; i < 7; i++)
            all.add(f.getNetwork().getVShorts(i));
         for (int i = 0; i < 8; i++)
            for (int j = 0; j < 11; j++)
               all.add(f.getNetwork().getNode(i, j).getSaveData());
      }
      return all;
   }

   @Test
   void savedProgramOpensAgainCellForCell() throws Exception {
      List<String> before = buildProgram();
      assertFalse(Master.isSaved);
      File file = new File(dir, "prog.txt");
      // With current set, Save writes straight to this file without a chooser.
      Master.current = file;
      // File items are New at 0, Open at 1, Save at 2 and Save As at 3.
      Gui.edt(() -> Master.file.getItem(2).doClick()); // Save
      assertTrue(Master.isSaved);
      assertEquals(Master.HEADER, Files.readAllLines(file.toPath()).get(0));

      // isSaved is true after the save, so New clears without asking.
      Gui.edt(() -> Master.file.getItem(0).doClick()); // New
      assertEquals(0, Master.net.getSize());
      assertEquals(0, Master.desktop.getAllFrames().length);

      // open runs on the event thread, bypassing the chooser; its checked exceptions are rethrown
      // unchecked so the test fails on them.
      Gui.edt(() -> {
         try {
            Master.open(file);
         }
         catch (Exception e) {
            throw new RuntimeException(e);
         }
      });
      assertEquals(before, program());
      assertTrue(Master.isSaved);
      assertEquals(2, Master.desktop.getAllFrames().length);
      // The rebuilt Timer and ADD claim their registers again.
      assertTrue(SimMemory.isUsedByOther(101, null));
      assertTrue(SimMemory.isUsedByOther(3, null));
   }

   @Test
   void fileWithoutHeaderIsRefusedAndProgramStays() throws Exception {
      List<String> before = buildProgram();
      File file = new File(dir, "other.txt");
      Files.writeString(file.toPath(), "pump\n1\n\n");
      // The refusal dialog is modal, so open starts through later and this thread answers the Open
      // dialog.
      var task = Gui.later(() -> {
         try {
            Master.open(file);
         }
         catch (Exception e) {
            throw new RuntimeException(e);
         }
      });
      Gui.click(Gui.dialog("Open"), "OK");
      Gui.finish(task);
      assertEquals(before, program());
      // The built program was never saved, and the refused file leaves that state alone.
      assertFalse(Master.isSaved);
   }

   @Test
   void newAsksAboutUnsavedChanges() throws Exception {
      buildProgram();
      File file = new File(dir, "asked.txt");
      Master.current = file;
      // Cancel keeps both networks and writes nothing.
      newAnswering("Cancel");
      assertEquals(2, Master.net.getSize());
      assertFalse(Master.isSaved);
      assertFalse(file.exists());

      // Yes saves to current before clearing.
      newAnswering("Yes");
      assertTrue(file.exists());
      assertEquals(0, Master.net.getSize());
      assertTrue(Master.isSaved);

      // A new network marks the program changed so New asks again; the file is deleted first to
      // show that No writes nothing.
      Gui.addNetwork();
      file.delete();
      newAnswering("No");
      assertFalse(file.exists());
      assertEquals(0, Master.net.getSize());
      assertTrue(Master.isSaved);
   }

   private static void newAnswering(String button) throws Exception {
      var task = Gui.later(() -> Master.file.getItem(0).doClick());
      JDialog d = Gui.dialog("Unsaved changes");
      Gui.click(d, button);
      Gui.finish(task);
   }

   @Test
   void placingShortsByClickMarksTheProgramChanged() throws Exception {
      Gui.edt(Master::closeAll);
      Network n = Gui.addNetwork().getNetwork();
      Master.isSaved = true;
      // By Gui.place's grid of 41 by 24 pixel cells after an 8 pixel margin, x 100 and y 20 fall
      // in row 0, column 2.
      click(n, 100, 20);
      assertTrue(n.getNode(0, 2) instanceof HShortComponent);
      assertFalse(Master.isSaved);
      Master.isSaved = true;
      click(n, 48, 30);
      assertTrue(n.getVShorts(0).startsWith("1"));
      assertFalse(Master.isSaved);
   }

   @Test
   void clicksAndDropsOnTheGridsEdgesChangeNothing() throws Exception {
      Gui.edt(Master::closeAll);
      Network n = Gui.addNetwork().getNetwork();
      // Below the last row, and on the left and right rails.
      click(n, 100, 201);
      click(n, 10, 30);
      click(n, 456, 30);
      // Right-button presses at the edges must open no popup, so no menu path is selected.
      mouse(n, java.awt.event.MouseEvent.MOUSE_PRESSED, 100, 201, true);
      mouse(n, java.awt.event.MouseEvent.MOUSE_PRESSED, 456, 30, true);
      assertEquals(0, javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length);
      Gui.drop(n, "VSHORT", 456, 30);
      Gui.drop(n, "NO", 460, 20);
      // Each row of vertical shorts is ten characters, all still 0.
      for (int row = 0; row < 7; row++)
         assertEquals("0000000000", n.getVShorts(row));
      assertTrue(n.getNode(7, 2) instanceof EmptyComponent);
      assertTrue(n.getNode(0, 10) instanceof EmptyComponent);
   }

   private static void click(Network n, int x, int y) throws Exception {
      mouse(n, java.awt.event.MouseEvent.MOUSE_CLICKED, x, y, false);
   }

   private static void mouse(Network n, int id, int x, int y, boolean popup) throws Exception {
      // A popup trigger is sent with button 3 and a plain click with button 1, each with a click
      // count of 1.
      Gui.edt(() -> n.dispatchEvent(new java.awt.event.MouseEvent(n, id, 0, 0, x, y, 1, popup,
            popup ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1)));
   }
}
