// Stands in for the host, STM32CubeIDE's workbench: starts the plug-in's bundle in Equinox, opens the Fault Analyzer
// view in a window and, given a target file, starts the simulated debug session on it. While the window is open,
// "resume", "suspend" or "terminate" typed on standard input acts on the session as the Debug view's buttons do.
package com.st.stm32cube.ide.mcu.faultanalyzer.example;

import com.st.stm32cube.ide.mcu.debug.ui.views.DebugContextManager;
import com.st.stm32cube.ide.mcu.faultanalyzer.Activator;
import com.st.stm32cube.ide.mcu.faultanalyzer.FaultAnalyzerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class FaultAnalyzerExample {
	private static Framework framework;

	public static void main(String[] args) throws Exception {
		Display display = new Display();
		Shell shell = new Shell(display);
		FaultAnalyzerView view = createView(shell);
		DebugContextManager session = DebugContextManager.getDefault();
		if (args.length > 0) {
			Properties target = new Properties();
			try (Reader in = Files.newBufferedReader(Paths.get(args[0]))) {
				target.load(in);
			}
			session.launch(target);
		}
		shell.pack();
		shell.open();
		Thread commands = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					String command = line.trim();
					display.asyncExec(() -> {
						switch (command) {
							case "resume": session.resume(); break; //$NON-NLS-1$
							case "suspend": session.suspend(); break; //$NON-NLS-1$
							case "terminate": session.terminate(); break; //$NON-NLS-1$
							default: System.out.println("commands: resume, suspend, terminate"); //$NON-NLS-1$
						}
					});
				}
			} catch (IOException e) {
				// no more commands
			}
		});
		commands.setDaemon(true);
		commands.start();
		while (!shell.isDisposed()) {
			try {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			} catch (RuntimeException e) {
				e.printStackTrace(); // as the workbench logs what a listener throws
			}
		}
		view.dispose();
		framework.stop();
		framework.waitForStop(0);
		display.dispose();
	}

	/** Starts the plug-in's bundle, once per process, and creates the view in the shell. */
	public static FaultAnalyzerView createView(Shell shell) throws Exception {
		if (framework == null) {
			framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
					Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("faultanalyzer").toString(), //$NON-NLS-1$
					Constants.FRAMEWORK_BOOTDELEGATION, "*", //$NON-NLS-1$
					"osgi.parentClassloader", "fwk")); //$NON-NLS-1$ //$NON-NLS-2$
			framework.start();
			String classes = Paths.get(Activator.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
			// Unlike the workbench, which installs plug-ins from its configuration, this installs
			// the plug-in's own class folder; the reference: prefix makes Equinox use it in place
			// rather than copy it.
			framework.getBundleContext().installBundle("reference:file:" + classes).start(); //$NON-NLS-1$
		}
		shell.setText("Fault Analyzer"); //$NON-NLS-1$
		shell.setLayout(new FillLayout());
		FaultAnalyzerView view = new FaultAnalyzerView();
		view.createPartControl(shell);
		return view;
	}
}
