/*
 * Base for modal progress dialogs that run a long job on a background thread while showing a
 * message, a 0 to 100 progress bar and a Cancel button. A subclass supplies mainloop; the
 * constructor prepares a daemon thread on this object, and the window listener starts it the first
 * time the dialog is activated. run wraps mainloop with garbage collection and memory logging,
 * then hides the dialog, which releases the caller blocked in setVisible(true). Cancel or closing
 * the window sets stop and status to CANCEL and hides the dialog at once; the job sees this only
 * by checking stop.
 */
package org.gardelia.BobbyJFC;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
* Displays the progress monitor dialog box
*
* @see org.gardelia.Bobby
*/
public abstract class statusMonitor
	extends JDialog
	implements Runnable
{
 /**
  * Progress bar used in dialog box
*/
	private JProgressBar pb;
 /**
  * Cancel button used in dialog box
*/
	private JButton cancelButton;
 /**
  * Stores info that statusMonitor monitors
*/
	private JLabel info;
 /**
  * If anything goes wrong or to cancel status will be negative
*/
	protected int status;
 /**
  * If stop is true, indicates that app is to stop working
*/
	protected boolean stop;
 /**
  * Thread for monitor
*/
	Thread th;
 /**
  * app is ok if status equals OK
*/
	public static final int OK = 1;
 /**
  * app is to stop working if CANCEL
*/
	public static final int CANCEL = -1;
 /**
  * Runtime debugging, if true information about the dialog box is dumped to standard out
*/
	public static final boolean RTDEBUG = true;

	/**
	 * Used-memory figure from the previous meminfo call; it is static, so it is shared by every
	 * statusMonitor and the diff spans instances.
	 */
	private static long lastmemused;
	private Runtime rt;

 /**
  * Listens for events from buttons, in this case the Cancel button
*/
	class ccActionHandler
		implements ActionListener
	{
		/**
		* Called when an action occurs, in this case, when the button is hit
		* @param event The ActionEvent
		*/
		public void actionPerformed(ActionEvent event)
			{
				cancelAndClose();
			}
	}

 /**
  * Window Activity listener, allows statusMonitor to bring up window and start the thread
  * running, and to stop the thread when the window is closing
*/
	static class lssWindowHandler
		extends WindowAdapter
	{
	 /**
	  * The statusMonitor which we are listening to.
	 */
		private statusMonitor monitor;
		
		/**
		* in this case, the window is closing, and so the monitor is cancelled and closed
		* @param event The WindowEvent
		*/
		public void windowClosing(WindowEvent event) 
			{
				Object object = event.getSource();
		
				if (object == monitor) {
					monitor.cancelAndClose();
				}
			}
		
		/**
		* in this case, the window is activated, and so let the monitor start the Thread
		* (only once; a thread cannot be started again)
		* @param event The WindowEvent
		*/
		public void windowActivated(WindowEvent event) 
			{
				Object object = event.getSource();
		
				// The state check stops a second activation, such as when focus comes back from
				// another window, from calling start again, which would throw
				// IllegalThreadStateException.
				if (object == monitor && monitor.th.getState() == Thread.State.NEW) {
					monitor.th.start();
				}
			}
		
		lssWindowHandler(statusMonitor monitor) {
			super();
			this.monitor = monitor;
		}
	}

 /**
  * Constructor sets up the panels and the progress bar and cancel button. The app method
  * mainloop() is not called here, but is by run() of Runnable.
  *
*/

	public statusMonitor(JFrame parent, String title) {
		super(parent, true);
		setSize(400, 140);
		setTitle(title);
		stop = false;

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout(1, 10));


		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout());
		northPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		info = new JLabel(" ");
		northPanel.add(info, BorderLayout.CENTER);


		contentPane.add(northPanel, BorderLayout.NORTH);


		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));

		pb = new JProgressBar();
		pb.setMinimum(0);
		pb.setMaximum(100);
		pb.setBorderPainted(true);
		centerPanel.add(pb, BorderLayout.CENTER);

		contentPane.add(centerPanel, BorderLayout.CENTER);


		JPanel southPanel = new JPanel();
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		southPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 10));

		cancelButton = new JButton();
		cancelButton.setText("Cancel");
		southPanel.add(cancelButton);

		contentPane.add(southPanel, BorderLayout.SOUTH);

		addWindowListener(new lssWindowHandler (this));
		cancelButton.addActionListener(new ccActionHandler());

		status = OK;
		th = new Thread(this);
		// As a daemon the worker does not keep the JVM alive if the application exits while it
		// runs.
		th.setDaemon(true);

		Rectangle bounds = parent.getBounds();
		Rectangle abounds = getBounds();

		// Centres on the parent using the fixed 400x140 size set above: a parent at (100, 50)
		// sized 800x600 puts the dialog at (300, 280).
		setLocation(bounds.x + (bounds.width - abounds.width) / 2,
			    bounds.y + (bounds.height - abounds.height) / 2);

		rt = Runtime.getRuntime();
		System.out.println("statusMonitor: "+meminfo());
	}

	/**
	 * Returns a log fragment of total, free and used heap plus the change in used heap since the
	 * last call; for 64 MB total and 40 MB free with 20 MB used before, it reports used 24 and
	 * diff 4. On the very first call the diff is the whole used figure.
	 */
	private String meminfo()
	{
		long lastLMU = lastmemused;
		long tm = rt.totalMemory();
		long fm = rt.freeMemory();
		lastmemused = tm - fm;
		return "mem:("+tm+"-"+fm+"="+lastmemused+", diff="+(lastmemused-lastLMU)+")";
	}

 /**
  * Updates the progress window
  * @param str  Text to tell the user what is happening
  * @param n    Value to set the JProgressBar to
*/

	public void updateProgress ( String str, int n)
	{
		// Forces a collection before logging so the memory figure reflects reachable data at this
		// point of the job.
		rt.gc();
		System.out.println("sM: update: "+meminfo()+", str=\""+str+"\", n="+n);
		// The label and bar are set on the event dispatch thread, as the worker reports progress
		// from mainloop.
		SwingUtilities.invokeLater(() -> {
			info.setText (str);
			pb.setValue (n);
		});

	}
 /**
  * Updates the progress window
  * @param str  Text to tell the user what is happening
*/

	public void updateProgress ( String str)
	{
		System.out.println("sM: update: "+meminfo()+", str=\""+str+"\"");
		SwingUtilities.invokeLater(() -> info.setText (str));

	}
 /**
  * Returns the current status of the monitoring
  * @return Returns status as either OK or other
*/
	public int    getStatus() {
		System.out.println("sM: getStatus: "+meminfo());
		return status;
	}
 /**
  * Method that can be called from the app that is to be monitored by statusMonitor
  * @param stat allows the app to stop the monitor by giving a negative value
*/
	public synchronized void setStatus(int stat)
	{
		System.out.println("sM: setStatus: "+meminfo()+", stat="+stat);
		// Any value can be stored; OK and CANCEL are defined here, and subclasses may add others
		// such as summaryMonitor's IOERROR.
		status = stat;
	}
 /**
  * This method is run by the monitor thread, which is started when the dialog
  * window is activated, and mainloop() is called from within this method
*/
	public void run()
	{

		System.out.println("sM: run> "+meminfo());
		System.out.println("gc()");
		rt.gc();
		System.out.println("sM: after gc(): "+meminfo());
		System.out.println("runFinalization()");
		rt.runFinalization();
		System.out.println("sM: after rF(): "+meminfo());
		// Blocks this worker until the subclass job returns, however it ends; the final
		// setVisible(false) then closes the modal dialog and lets the caller read the status.
		mainloop();
		System.out.println("sM: run< "+meminfo());
		System.out.println("gc()");
		rt.gc();
		System.out.println("sM: after gc(): "+meminfo());
		System.out.println("runFinalization()");
		rt.runFinalization();
		System.out.println("sM: after rF(): "+meminfo());
		setVisible(false);
	}

 /**
  * This method is to be called to an application that is to be monitored by the
  * statusMonitor.  The updates to the application are done by the statusMonitors
  * updateProgress() method, and the user cancels or not by the statusMonitors
  * cancelAndClose() method, and both actions are handled by listeners.
*/
	public abstract void mainloop();

 /**
  * This method is called by the cancel button.
  *
*/
	protected void cancelAndClose() {
		System.out.println("sM: c&c: "+meminfo());
		// Setting stop asks mainloop to finish early, but nothing waits for it: the dialog hides
		// immediately and the worker may still be running when the caller resumes.
		stop = true;
		status = CANCEL;
		setVisible(false);
	}
}
