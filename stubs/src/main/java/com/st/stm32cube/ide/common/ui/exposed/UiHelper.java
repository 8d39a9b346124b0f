// Stand-in for ST's UiHelper (STM32CubeIDE common UI plug-in, not served by any registry): the link widget,
// and the request to open the editor at an address, which the IDE resolves to a source line; here it is printed.
package com.st.stm32cube.ide.common.ui.exposed;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;

public class UiHelper {

	public static Link createClickableLinkWidget(Composite parent, int style) {
		return new Link(parent, style);
	}

	public static void openEditorOnAddress(ILaunchConfiguration config, long address) {
		System.out.println("open editor at 0x" + Long.toHexString(address)); //$NON-NLS-1$
	}
}
