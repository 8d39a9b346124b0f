// Stand-in for ST's AbstractCubeIdeDebugView (STM32CubeIDE debug UI plug-in, not served by any registry): a view
// that follows the simulated debug session of DebugContextManager, reads the halted target's memory and evaluates
// register expressions on it.
package com.st.stm32cube.ide.mcu.debug.ui.views;

import java.util.Properties;

import org.eclipse.debug.core.model.MemoryByte;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public abstract class AbstractCubeIdeDebugView extends ViewPart {

	/** Registers the view and applies the current debug context. */
	@Override
	public void createPartControl(Composite parent) {
		getContextManager().register(this);
		if (getContextManager().getActiveLaunchConfiguration() != null) {
			handleDebugContext();
		} else {
			handleUnsupportedContext();
		}
	}

	@Override
	public void dispose() {
		getContextManager().unregister(this);
		super.dispose();
	}

	public DebugContextManager getContextManager() {
		return DebugContextManager.getDefault();
	}

	protected boolean targetSuspended() {
		return getContextManager().suspended;
	}

	/** The value as GDB prints it, "void" for an unknown $name, null without a session. */
	protected String evaluateExpression(String expression) {
		Properties target = getContextManager().target;
		return target == null ? null : target.getProperty(expression, "void"); //$NON-NLS-1$
	}

	/** The bytes from the address on, or null when a word of them can't be read. */
	protected MemoryByte[] readMemory(String address, int length) {
		Properties target = getContextManager().target;
		if (target == null) {
			return null;
		}
		long start = Long.decode(address);
		MemoryByte[] bytes = new MemoryByte[length];
		for (int i = 0; i < length; i++) {
			String word = target.getProperty(String.format("0x%08x", (start + i) & ~3L)); //$NON-NLS-1$
			if (word == null) {
				return null;
			}
			bytes[i] = new MemoryByte((byte) (Long.decode(word) >> (8 * ((start + i) & 3))));
		}
		return bytes;
	}

	public abstract void handleDebugContext();

	public abstract void handleUnsupportedContext();

	public abstract void handleResume();

	public abstract void handleExited();

	protected abstract void refreshGUI();

	protected abstract void updateData();
}
