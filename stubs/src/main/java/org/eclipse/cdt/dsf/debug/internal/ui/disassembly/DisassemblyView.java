// Stand-in for CDT's DSF disassembly view (org.eclipse.cdt.dsf.ui, not served by any registry):
// a view that shows the address it is sent to, and prints it.
package org.eclipse.cdt.dsf.debug.internal.ui.disassembly;

import java.math.BigInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

public class DisassemblyView extends ViewPart {
	private Label address;

	@Override
	public void createPartControl(Composite parent) {
		address = new Label(parent, SWT.NONE);
	}

	@Override
	public void setFocus() {
	}

	/**
	 * Shows and prints only the address; CDT's view disassembles there.
	 */
	public void gotoAddress(BigInteger addr) {
		address.setText("0x" + addr.toString(16)); //$NON-NLS-1$
		System.out.println("disassembly at 0x" + addr.toString(16)); //$NON-NLS-1$
	}
}
