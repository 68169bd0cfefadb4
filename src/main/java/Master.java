/*
 * Builds the main window and its menus, keeps the shared windows, dialogs and flags in static
 * fields that other classes read, and turns menu choices into actions. main must run first: it
 * fills frame, net, netList, runner and the dialogs after the constructor has built the menus.
 * New, Open, Exit and the Yes answer all go through askSave, which asks only while isSaved is
 * false. write and open share one line-based format, and open parses the whole file before
 * closeAll replaces the current networks.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The main window. Starts the program and holds the objects the other classes share.
 */
public class Master extends JFrame implements ActionListener {
   /**
    * Static flags shared across the program; New, write and open set isSaved to true.
    */
   public static boolean isSimActive = false;
   public static boolean isSaved = true;
   /**
    * Set in main when any command-line argument equals -v.
    */
   public static boolean verbose = false;

   /**
    * The same object as the Master built in main; it owns every dialog created there.
    */
   public static JFrame frame;
   public static JDesktopPane desktop;
   /**
    * Holds the NetworkFrame objects in network order; write walks it by index and closeAll empties
    * it from the end.
    */
   public static LinkedListModel net;
   public static NetworkList netList;
   public static Elements toolframe;
   public static Simulation simWindow;
   /**
    * The menu bar holds these four at indexes 0 to 3, with Help at 4.
    */
   public static JMenu file, components, networks, simulate;

   public static NONCDialog DialogNONC;
   public static OutputDialog DialogOutput;
   public static TimerDialog DialogTimer;
   public static CounterDialog DialogCounter;
   public static Node3Dialog DialogNode3;
   public static MulDialog DialogMul;
   public static DivDialog DialogDiv;

   /**
    * Assigned in main after the constructor; the Addons items read it only when clicked, so it is
    * set by then.
    */
   static PluginRunner runner;
   static JDialog help;
   // The program file that Save writes to; null until one is opened or saved.
   static File current;
   // First line of a program file, the same as components.cfg has.
   static final String HEADER = "#Ladder Logic Simulator 1.0b";

   /**
    * Both boxes are handed to windows built in main; actionPerformed shows or hides those windows
    * to match the box's selected state.
    */
   private JCheckBoxMenuItem binCheck = new JCheckBoxMenuItem("Component Bin");
   private JCheckBoxMenuItem listCheck = new JCheckBoxMenuItem("Network Manager");

   public Master() {
      super("Ladder Logic");
      desktop = new JDesktopPane();
      setContentPane(desktop);
      JMenuBar bar = new JMenuBar();
      file = new JMenu("File");
      addItem(file, "New");
      addItem(file, "Open...");
      addItem(file, "Save");
      addItem(file, "Save As...");
      file.addSeparator();
      addItem(file, "Exit");
      bar.add(file);
      components = new JMenu("Components");
      components.add(binCheck);
      binCheck.addActionListener(this);
      bar.add(components);
      networks = new JMenu("Networks");
      networks.add(listCheck);
      listCheck.addActionListener(this);
      bar.add(networks);
      simulate = new JMenu("Simulate");
      addItem(simulate, "Simulation");
      JMenu addons = new JMenu("Addons");
      // One item per plug-in, labelled with its title.
      SimulatorPlugin[] plugins = { new TrafficPlugin() };
      // plugin is final so the listener can capture it; each click hands that plug-in to the
      // shared runner and shows the runner.
      for (final SimulatorPlugin plugin : plugins) {
         JMenuItem item = new JMenuItem(plugin.getTitle());
         item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               runner.setPlugin(plugin);
               runner.setVisible(true);
            }
         });
         addons.add(item);
      }
      simulate.add(addons);
      bar.add(simulate);
      JMenu helpMenu = new JMenu("Help");
      addItem(helpMenu, "Help Contents");
      bar.add(helpMenu);
      setJMenuBar(bar);
      // Closing the window asks about unsaved changes first.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            exit();
         }
      });
      setSize(800, 600);
   }

   /**
    * A JMenuItem's action command defaults to its text, which actionPerformed compares, so
    * renaming an item means renaming its branch too.
    */
   private void addItem(JMenu menu, String text) {
      JMenuItem item = new JMenuItem(text);
      item.addActionListener(this);
      menu.add(item);
   }

   public static void main(String[] args) {
      // Memory is set up before any window or component is created.
      SimMemory.init();
      verbose = Arrays.asList(args).contains("-v");
      Master main = new Master();
      frame = main;
      net = new LinkedListModel();
      // netList must exist before any NetworkFrame, which listens through it.
      netList = new NetworkList(frame, net, main.listCheck);
      toolframe = new Elements(frame, main.binCheck);
      simWindow = new Simulation(frame);
      runner = new PluginRunner(frame);
      DialogNONC = new NONCDialog(frame);
      DialogOutput = new OutputDialog(frame);
      DialogTimer = new TimerDialog(frame);
      DialogCounter = new CounterDialog(frame);
      DialogNode3 = new Node3Dialog(frame);
      DialogMul = new MulDialog(frame);
      DialogDiv = new DivDialog(frame);
      help = new JDialog(frame, "Help");
      help.getContentPane().add(new Browser());
      help.setSize(600, 500);
      frame.setVisible(true);
      // The frame is 800 pixels wide, so x = 810 puts the bin 10 pixels to its right; the Network
      // Manager sits in the same column 230 pixels lower.
      toolframe.setLocation(810, 0);
      toolframe.setVisible(true);
      netList.setLocation(810, 230);
      netList.setVisible(true);
   }

   public void actionPerformed(ActionEvent e) {
      // Menu items and both check boxes all arrive here, told apart by their action command.
      String cmd = e.getActionCommand();
      if (cmd.equals("Component Bin"))
         toolframe.setVisible(binCheck.isSelected());
      else if (cmd.equals("Network Manager"))
         netList.setVisible(listCheck.isSelected());
      else if (cmd.equals("Simulation"))
         simWindow.setVisible(true);
      else if (cmd.equals("Help Contents"))
         help.setVisible(true);
      else if (cmd.equals("New")) {
         // Only when the user does not cancel: networks are removed, register use and values
         // cleared, and the next Save must ask for a file.
         if (askSave()) {
            closeAll();
            SimMemory.clearUsed();
            SimMemory.clearReg();
            current = null;
            isSaved = true;
         }
      }
      else if (cmd.equals("Open...")) {
         JFileChooser chooser = new JFileChooser(current);
         // askSave runs first and short-circuits, so cancelling the save question shows no
         // chooser.
         if (askSave() && chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            try {
               open(chooser.getSelectedFile());
            }
            catch (Exception ex) {
               JOptionPane.showMessageDialog(frame, "Unable to open the file: " + ex,
                  "Open", JOptionPane.ERROR_MESSAGE);
            }
         }
      }
      else if (cmd.equals("Save"))
         save();
      else if (cmd.equals("Save As..."))
         saveAs();
      else if (cmd.equals("Exit"))
         exit();
   }

   /**
    * Asks whether to save a changed program. Returns false when the user cancels.
    */
   static boolean askSave() {
      if (isSaved)
         return true;
      int answer = JOptionPane.showConfirmDialog(frame, "Save changes to the program?",
         "Unsaved changes", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
      // Yes succeeds only if the save does; a cancelled Save As chooser or a write error makes the
      // caller stop as well.
      if (answer == JOptionPane.YES_OPTION)
         return save();
      // No goes on without saving; Cancel and closing the dialog both give false.
      return answer == JOptionPane.NO_OPTION;
   }

   static void exit() {
      // When askSave returns false nothing happens and the program keeps running.
      if (askSave())
         System.exit(0);
   }

   /**
    * Saves to the current file, or asks for one when there is none.
    */
   static boolean save() {
      // With no file yet, saveAs asks for one and then calls back into save.
      if (current == null)
         return saveAs();
      try {
         write(current);
         return true;
      }
      catch (IOException ex) {
         JOptionPane.showMessageDialog(frame, "Unable to save: " + ex, "Save",
            JOptionPane.ERROR_MESSAGE);
         return false;
      }
   }

   static boolean saveAs() {
      JFileChooser chooser = new JFileChooser(current);
      if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION)
         return false;
      // current is set before the call so the nested save writes to the chosen file instead of
      // asking again.
      current = chooser.getSelectedFile();
      return save();
   }

   /**
    * Writes the program: the header, then per network its name, the number of comment lines,
    * the comment, the 7 vertical short rows and the save data of all 8 x 11 cells.
    */
   static void write(File f) throws IOException {
      // Each network takes 1 + 1 + k + 7 + 88 = 97 + k lines, where k is the number of comment
      // lines.
      PrintWriter out = new PrintWriter(new FileWriter(f));
      out.println(HEADER);
      for (int n = 0; n < net.getSize(); n++) {
         NetworkFrame nf = (NetworkFrame)net.get(n);
         Network network = nf.getNetwork();
         out.println(nf.getName());
         // The limit -1 keeps trailing empty strings, so "a\n" gives 2 lines and an empty comment
         // gives 1, letting open rebuild the text exactly.
         String[] comment = nf.getText().split("\n", -1);
         // The count tells open how many of the following lines belong to the comment, since a
         // comment line can hold any text.
         out.println(comment.length);
         for (String line : comment)
            out.println(line);
         for (int i = 0; i < 7; i++)
            out.println(network.getVShorts(i));
         for (int i = 0; i < 8; i++)
            for (int j = 0; j < 11; j++)
               out.println(network.getNode(i, j).getSaveData());
      }
      out.close();
      // PrintWriter does not throw on IO errors; checkError reports them, so a failed write throws
      // here and isSaved is left unchanged.
      if (out.checkError())
         throw new IOException("write failed: " + f);
      isSaved = true;
   }

   /**
    * Reads a program written by write. A file without the header is refused and the current
    * program stays.
    */
   static void open(File f) throws IOException {
      BufferedReader in = new BufferedReader(new FileReader(f));
      try {
         // An empty file gives null from readLine, which never equals the header, so it is refused
         // too.
         if (!HEADER.equals(in.readLine())) {
            JOptionPane.showMessageDialog(frame, f.getName() + " is not a program file.",
               "Open", JOptionPane.ERROR_MESSAGE);
            return;
         }
         // getInstance registers the new components as register users.
         SimMemory.clearUsed();
         LinkedList<NetworkFrame> frames = new LinkedList<>();
         String name;
         // A null name at end of file ends the loop; each name line must be followed by a complete
         // network.
         while ((name = in.readLine()) != null) {
            // frames.size() numbers the networks 0, 1, 2 in file order.
            NetworkFrame nf = new NetworkFrame(frames.size(), name);
            int lines = Integer.parseInt(in.readLine());
            // The first comment line is read whatever the count, then count - 1 more are joined
            // with newlines; counts 0 and 1 both give one line.
            String comment = in.readLine();
            for (int i = 1; i < lines; i++)
               comment = comment + "\n" + in.readLine();
            nf.setText(comment);
            Network network = nf.getNetwork();
            for (int i = 0; i < 7; i++)
               network.setVShorts(i, in.readLine());
            for (int i = 0; i < 8; i++)
               for (int j = 0; j < 11; j++)
                  network.setNode(i, j, Elements.getComponent(in.readLine()));
            frames.add(nf);
         }
         // Everything is parsed before the old networks are removed, so an exception while reading
         // leaves them on the desktop.
         closeAll();
         for (NetworkFrame nf : frames) {
            net.add(nf);
            desktop.add(nf);
            nf.show();
         }
         // Set only on success, so a refused or failing file changes neither current nor isSaved.
         current = f;
         isSaved = true;
      }
      finally {
         // Closes the reader on every path, including the early return and exceptions.
         in.close();
      }
   }

   /**
    * Removes every network frame from net and the desktop.
    */
   static void closeAll() {
      // Taking from the end empties the list without shifting the indexes of the entries still in
      // it.
      while (net.getSize() > 0) {
         NetworkFrame nf = (NetworkFrame)net.removeLast();
         desktop.remove(nf);
         nf.dispose();
      }
      // Repaints so the area the removed frames covered is redrawn.
      desktop.repaint();
   }
}
