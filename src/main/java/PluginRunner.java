/*
 * A dialog that hosts a simulator plugin and drives the simulation on a worker thread. Showing it
 * marks the simulation active, hides the tool and network-list windows, disables the menus, clears
 * memory, resets every network and starts run. Hiding it stops the loop and undoes all of that.
 * Each pass of run calls the plugin's step on the Swing event thread, schedules a repaint, and
 * then calls stepNetwork once per sleep until one sweep over all networks ends. setPlugin has to
 * come before showing, since run calls myPlugin.
 */
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.ListIterator;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class PluginRunner extends JDialog implements Runnable {

	SimulatorPlugin myPlugin;
	boolean playing;
	Thread runThread;
	/**
	 * evalDelay is spread across the networks, minDelay is added per network, and redrawDelay is
	 * the repaint deadline in milliseconds.
	 */
	int evalDelay = 40;
	int minDelay = 8;
	int redrawDelay = 100;
	long startTime;
	int timeEval;
	int numEval = 0;
	ListIterator list;
	/**
	 * Visibility of the tool frame and network list before the run, restored on close.
	 */
	boolean stateComp, stateNet;

	public PluginRunner(Frame f) {
		super(f, "Simulation");
		pack();
		setResizable(false);
	}

	public int getEvalDelay() {
		return evalDelay;
	}

	public int getMinDelay() {
		return minDelay;
	}

	public int getRedrawDelay() {
		return redrawDelay;
	}

	public void run() {
		// Run through invokeAndWait so the plugin's step touches its Swing components on the event
		// thread.
		Thread evaluator = new Thread() {
			public void run() {
				myPlugin.step();
			}
		};

		int delay = evalDelay;

		if (Master.net.getSize() > 0) // Use this to prevent 
		{ // divide by zero crash
			// Integer division: evalDelay 40 over 4 networks with minDelay 8 gives 40/4+8 = 18 ms
			// per network, 72 ms per sweep.
			delay = evalDelay / Master.net.getSize() + minDelay;
		}
		numEval = 0;
		startTime = new Date().getTime();
		while (playing) {
			try {
				try {
					SwingUtilities.invokeAndWait(evaluator);
				} catch (InvocationTargetException ex) {
				}
				Master.frame.repaint(redrawDelay);

				// stepNetwork simulates one network per call and returns true after the last, so
				// this loop sleeps before each network of one sweep.
				do {
					Thread.sleep(delay);
				} while (!stepNetwork());
				if (Master.verbose) {
					numEval++;
					if (numEval >= 5) {
						timeEval = (int) (new Date().getTime() - startTime);
						// Avoids dividing by zero when five passes finish within one millisecond.
						if (timeEval == 0) {
							timeEval = 1;
						}
						// Passes per second; for example, 5 passes in 400 ms prints 12.
						System.err.println("Rate: " + 1000 * numEval / timeEval);
						numEval = 0;
						startTime = new Date().getTime();
					}
				}
			} catch (InterruptedException ie) {
			}
		}
	}

	public void setEvalDelay(int i) {
		evalDelay = i;
	}

	public void setMinDelay(int i) {
		minDelay = i;
	}

	public void setPlugin(SimulatorPlugin ts) {
		getContentPane().removeAll();
		setTitle(ts.getTitle());
		myPlugin = ts;
		getContentPane().add(ts);
		pack();
	}

	public void setRedrawDelay(int i) {
		redrawDelay = i;
	}

	public void setVisible(boolean p) {
		// Acts only on a change, so repeating the current state does nothing.
		if (Master.isSimActive != p) {
			Master.isSimActive = p;
			if (p) {
				stateComp = Master.toolframe.isVisible();
				stateNet = Master.netList.isVisible();
				Master.toolframe.setVisible(false);
				Master.netList.setVisible(false);
				Master.components.setEnabled(false);
				Master.networks.setEnabled(false);
				Master.file.setEnabled(false);
				Master.simulate.setEnabled(false);
				// stepNetwork keeps advancing this iterator. On close it starts again from the first
				// entry, so every network is reset.
				list = Master.net.listIterator(0);
				playing = true;
				SimMemory.clear();
				while (list.hasNext()) {
					((NetworkFrame) list.next()).getNetwork().reset();
				}
				runThread = new Thread(this);
				runThread.start();
				super.setVisible(true);
			} else {
				super.setVisible(false);
				// Cleared before the interrupt so the woken worker leaves its loop.
				playing = false;
				runThread.interrupt();
				// Waits for a step in progress, so the worker and this thread never share the iterator.
				synchronized (this) {
					SimMemory.clear();
					list = Master.net.listIterator(0);
					while (list.hasNext()) {
						((NetworkFrame) list.next()).getNetwork().reset();
					}
				}
				Master.components.setEnabled(true);
				Master.networks.setEnabled(true);
				Master.file.setEnabled(true);
				Master.simulate.setEnabled(true);
				Master.toolframe.setVisible(stateComp);
				Master.netList.setVisible(stateNet);
				Master.frame.repaint(redrawDelay);
			}
		}
	}

	// Nothing is evaluated once the simulation has closed.
	public synchronized boolean stepNetwork() {
		// With no networks it returns true at once, so run's do-while ends after one sleep.
		if (Master.net.getSize() > 0 && Master.isSimActive) {
			if (!list.hasNext()) {
				list = Master.net.listIterator(0);
			}
			((NetworkFrame) list.next()).getNetwork().simulate();
			// True once the last network in the list has been simulated, which ends the sweep.
			return !list.hasNext();
		}
		return true;
	}
}
