/*
 * Shows six usage-fault flags as rows of a status icon and a caption, with no address row. The
 * widget itself is the two-column grid, so labels are added to it directly, and reset at the end
 * of construction shows every flag as clear.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class UsageFaultWidget extends Composite {

	/**
	 * Icon cells; only their image ever changes.
	 */
	private Label btnUNDEFINSTR;
	private Label btnINVSTATE;
	private Label btnINVPC;
	private Label btnNOCP;
	private Label btnUNALIGNED;
	private Label btnDIVBYZERO;
	/**
	 * Caption cells, enabled only while their flag is set.
	 */
	private Label lblUNDEFINSTR;
	private Label lblINVSTATE;
	private Label lblINVPC;
	private Label lblNOCP;
	private Label lblUNALIGNED;
	private Label lblDIVBYZERO;

	/**
	 * Create the composite.
	 */
	public UsageFaultWidget(Composite parent, int style) {
		super(parent, style);
		// getColor needs the current display, so this must run on the UI thread.
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// Two columns take each icon and caption created in turn; creating them out of order would
		// misalign every row after it.
		setLayout(new GridLayout(2, false));

		btnUNDEFINSTR = createLabel(null);
		lblUNDEFINSTR = createLabel(Messages.UsageFaultWidget_UNDEFINSTR);
		btnINVSTATE = createLabel(null);
		lblINVSTATE = createLabel(Messages.UsageFaultWidget_INVSTATE);
		btnINVPC = createLabel(null);
		lblINVPC = createLabel(Messages.UsageFaultWidget_INVPC);
		btnNOCP = createLabel(null);
		lblNOCP = createLabel(Messages.UsageFaultWidget_NOCP);
		btnUNALIGNED = createLabel(null);
		lblUNALIGNED = createLabel(Messages.UsageFaultWidget_UNALIGNED);
		btnDIVBYZERO = createLabel(null);
		lblDIVBYZERO = createLabel(Messages.UsageFaultWidget_DIVBYZERO);

		// Placed after all labels exist, since it sets every one of them.
		reset();
	}

	/**
	 * Unlike the other fault widgets, labels always go on this composite itself; null text makes
	 * an icon cell.
	 */
	private Label createLabel(String text) {
		Label label = new Label(this, SWT.NONE);
		label.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		if (text != null) {
			label.setText(text);
		}
		return label;
	}

	/**
	 * Cached per bundle, so both images are loaded once; fails with NullPointerException if the
	 * plug-in bundle has not started.
	 */
	private Image getImage(boolean checked) {
		if (!checked) {
			return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_not_set.gif"); //$NON-NLS-1$
		}
		return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_set.gif"); //$NON-NLS-1$
	}

	/**
	 * true shows the set icon and an enabled caption; false the not-set icon and a greyed caption.
	 */
	public void setBtnUNDEFINSTR(boolean checked) {
		btnUNDEFINSTR.setImage(getImage(checked));
		lblUNDEFINSTR.setEnabled(checked);
	}

	public void setBtnINVSTATE(boolean checked) {
		btnINVSTATE.setImage(getImage(checked));
		lblINVSTATE.setEnabled(checked);
	}

	public void setBtnINVPC(boolean checked) {
		btnINVPC.setImage(getImage(checked));
		lblINVPC.setEnabled(checked);
	}

	public void setBtnNOCP(boolean checked) {
		btnNOCP.setImage(getImage(checked));
		lblNOCP.setEnabled(checked);
	}

	public void setBtnUNALIGNED(boolean checked) {
		btnUNALIGNED.setImage(getImage(checked));
		lblUNALIGNED.setEnabled(checked);
	}

	public void setBtnDIVBYZERO(boolean checked) {
		btnDIVBYZERO.setImage(getImage(checked));
		lblDIVBYZERO.setEnabled(checked);
	}

	/**
	 * Sets all six flags clear; there is no address to empty here.
	 */
	public void reset() {
		setBtnUNDEFINSTR(false);
		setBtnINVSTATE(false);
		setBtnINVPC(false);
		setBtnNOCP(false);
		setBtnUNALIGNED(false);
		setBtnDIVBYZERO(false);
	}
}
