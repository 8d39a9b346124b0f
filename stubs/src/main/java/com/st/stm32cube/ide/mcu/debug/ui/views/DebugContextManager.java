// Stand-in for ST's DebugContextManager (STM32CubeIDE debug UI plug-in, not served by any registry). Instead of the
// IDE's debug sessions on a board it holds one simulated target, read from a properties file: the launch (launch.type,
// cpu.core), core registers as GDB evaluates them ($lr, $sp, $psp) and memory as 32-bit little-endian words by address
// (0xe000ed04=0x00000803). It tells the registered views of the session's life as the Debug view would.
package com.st.stm32cube.ide.mcu.debug.ui.views;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;

public class DebugContextManager {
	private static final DebugContextManager	instance	= new DebugContextManager();
	private final List<AbstractCubeIdeDebugView>	views		= new ArrayList<>();
	private ILaunchConfiguration					launchConfiguration;
	Properties										target;
	boolean											suspended;

	public static DebugContextManager getDefault() {
		return instance;
	}

	public ILaunchConfiguration getActiveLaunchConfiguration() {
		return launchConfiguration;
	}

	/** Starts a session on the target, halted. */
	public void launch(Properties target) {
		this.target = target;
		launchConfiguration = newProxy(ILaunchConfiguration.class, target);
		suspend();
	}

	public void suspend() {
		suspended = true;
		views.forEach(AbstractCubeIdeDebugView::handleDebugContext);
	}

	public void resume() {
		suspended = false;
		views.forEach(AbstractCubeIdeDebugView::handleResume);
	}

	public void terminate() {
		target = null;
		launchConfiguration = null;
		suspended = false;
		for (AbstractCubeIdeDebugView view : views) {
			view.handleExited();
			view.handleUnsupportedContext();
		}
	}

	void register(AbstractCubeIdeDebugView view) {
		views.add(view);
	}

	void unregister(AbstractCubeIdeDebugView view) {
		views.remove(view);
	}

	/** The launch configuration and its type answer only what the views ask of them. */
	private static <T> T newProxy(Class<T> type, Properties launched) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			switch (method.getName()) {
				case "getType": //$NON-NLS-1$
					return newProxy(ILaunchConfigurationType.class, launched);
				case "getIdentifier": //$NON-NLS-1$
					return launched.getProperty("launch.type"); //$NON-NLS-1$
				case "getAttribute": //$NON-NLS-1$
					return launched.getProperty((String) args[0], (String) args[1]);
				default:
					throw new UnsupportedOperationException(method.getName());
			}
		}));
	}
}
