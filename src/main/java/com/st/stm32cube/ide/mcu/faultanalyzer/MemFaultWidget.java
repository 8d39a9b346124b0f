/*
 * Shows five memory-management fault flags and a fault address as rows of a status icon beside a
 * text label. The constructor lays the flags out in a two-column grid, puts the address label and
 * a read-only box below them, and ends with reset so the panel starts with every flag clear. Each
 * setter swaps one icon and enables or greys its text; setMEMFAR writes the address and
 * setBtnMMFARVALID enables it.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class MemFaultWidget extends Composite {

	/**
	 * Image-only cells, one per flag, set through getImage.
	 */
	private Label btnIACCVIOL;
	private Label btnDACCVIOL;
	private Label btnMUNSTKERR;
	private Label btnMSTKERR;
	private Label btnMLSPERR;
	/**
	 * Text cells, enabled only while their flag is set.
	 */
	private Label lblIACCVIOL;
	private Label lblDACCVIOL;
	private Label lblMUNSTKERR;
	private Label lblMSTKERR;
	private Label lblMLSPERR;
	/**
	 * Address label and box, greyed together while the address is not valid.
	 */
	private Label lblMMFAR;
	private Text txtMMFAR;

	/**
	 * Create the composite.
	 */
	public MemFaultWidget(Composite parent, int style) {
		super(parent, style);
		// Colors are looked up on the current display, so construction has to happen on the UI
		// thread.
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		setLayout(new GridLayout(1, false));

		Composite statusBitsComposite = new Composite(this, SWT.NONE);
		statusBitsComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Icons and texts alternate in creation order to fill the two columns; the pairing depends
		// on that order.
		statusBitsComposite.setLayout(new GridLayout(2, false));
		statusBitsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		btnIACCVIOL = createLabel(statusBitsComposite, null);
		lblIACCVIOL = createLabel(statusBitsComposite, Messages.MemFaultWidget_IACCVIOL);
		btnDACCVIOL = createLabel(statusBitsComposite, null);
		lblDACCVIOL = createLabel(statusBitsComposite, Messages.MemFaultWidget_DACCVIOL);
		btnMUNSTKERR = createLabel(statusBitsComposite, null);
		lblMUNSTKERR = createLabel(statusBitsComposite, Messages.MemFaultWidget_MUNSTKERR);
		btnMSTKERR = createLabel(statusBitsComposite, null);
		lblMSTKERR = createLabel(statusBitsComposite, Messages.MemFaultWidget_MSTKERR);
		btnMLSPERR = createLabel(statusBitsComposite, null);
		lblMLSPERR = createLabel(statusBitsComposite, Messages.MemFaultWidget_MLSPERR);

		Composite addressComposite = new Composite(this, SWT.NONE);
		addressComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		addressComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		addressComposite.setLayout(new GridLayout(2, false));

		lblMMFAR = createLabel(addressComposite, Messages.MemFaultWidget_MMFAR);
		txtMMFAR = new Text(addressComposite, SWT.BORDER);
		txtMMFAR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		txtMMFAR.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Read-only: the user can select the address but not edit it.
		txtMMFAR.setEditable(false);

		// Must follow every field assignment, since it calls setters that use all the labels and
		// the box.
		reset();
	}

	/**
	 * Passing null gives the blank icon cells; a non-null text makes the caption cells.
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		if (text != null) {
			label.setText(text);
		}
		return label;
	}

	/**
	 * Both icons are cached after the first load, so toggling a flag does not reload the file; it
	 * needs the plug-in started, or getDefault() returns null.
	 */
	private Image getImage(boolean checked) {
		if (!checked) {
			return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_not_set.gif"); //$NON-NLS-1$
		}
		return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_set.gif"); //$NON-NLS-1$
	}

	/**
	 * Example: setBtnIACCVIOL(true) shows the set icon and enables its caption; false shows the
	 * not-set icon and greys it.
	 */
	public void setBtnIACCVIOL(boolean checked) {
		btnIACCVIOL.setImage(getImage(checked));
		lblIACCVIOL.setEnabled(checked);
	}

	public void setBtnDACCVIOL(boolean checked) {
		btnDACCVIOL.setImage(getImage(checked));
		lblDACCVIOL.setEnabled(checked);
	}

	public void setBtnMUNSTKERR(boolean checked) {
		btnMUNSTKERR.setImage(getImage(checked));
		lblMUNSTKERR.setEnabled(checked);
	}

	public void setBtnMSTKERR(boolean checked) {
		btnMSTKERR.setImage(getImage(checked));
		lblMSTKERR.setEnabled(checked);
	}

	public void setBtnMLSPERR(boolean checked) {
		btnMLSPERR.setImage(getImage(checked));
		lblMLSPERR.setEnabled(checked);
	}

	public void setBtnMMFARVALID(boolean checked) {
		lblMMFAR.setEnabled(checked);
		txtMMFAR.setEnabled(checked);
	}

	/**
	 * Writes txtMMFAR without touching whether it is enabled; the text must not be null.
	 */
	public void setMEMFAR(String address) {
		txtMMFAR.setText(address);
	}

	/**
	 * Empties the address first, then greys it, so a cleared panel shows no stale address.
	 */
	public void reset() {
		setBtnIACCVIOL(false);
		setBtnDACCVIOL(false);
		setBtnMUNSTKERR(false);
		setBtnMSTKERR(false);
		setBtnMLSPERR(false);
		txtMMFAR.setText("");//$NON-NLS-1$
		setBtnMMFARVALID(false);
	}
}
