/*
 * Displays a set of on/off flags, each as an image label beside a caption, above a read-only
 * address box, all on a white background. The constructor builds the widgets and then calls reset,
 * so every flag starts with the "not set" image and a greyed caption, and the address starts
 * empty. Callers then set each flag through its own setter, which changes the image and enables
 * the caption together. setSFAR fills the address, and setBtnSFAR enables or disables the address
 * caption and box as a pair. Calling reset again returns the widget to its initial state.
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

public class SecureFaultWidget extends Composite {

	/**
	 * Each btn label shows only an image chosen by getImage and is paired with the lbl label of
	 * the same suffix, which holds the caption; every setter and reset update both members of a
	 * pair together.
	 */
	private Label btnINVEP;
	private Label btnINVER;
	private Label btnINVIS;
	private Label btnAUVIOL;
	private Label btnINVTRAN;
	private Label btnSFARVALID;
	private Label btnLSPERR;
	private Label btnLSERR;
	private Text txtSFAR;
	private Composite statusBitsComposite;
	private Label lblINVEP;
	private Label lblINVIS;
	private Label lblINVER;
	private Label lblAUVIOL;
	private Label lblINVTRAN;
	private Label lblSFARVALID;
	private Label lblLSPERR;
	private Label lblLSERR;
	private Label lblSFAR;

	/**
	 * Create the composite.
	 */
	public SecureFaultWidget(Composite parent, int style) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		setLayout(new GridLayout(1, false));

		statusBitsComposite = new Composite(this, SWT.NONE);
		statusBitsComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Two columns put each image label and its caption on one row, and creation order sets the
		// row order, so a new flag must add its image label and then its caption, or later pairs
		// shift by one cell.
		statusBitsComposite.setLayout(new GridLayout(2, false));
		statusBitsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		btnINVEP = new Label(statusBitsComposite, SWT.CHECK);
		btnINVEP.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		lblINVEP = new Label(statusBitsComposite, SWT.NONE);
		lblINVEP.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblINVEP.setText(Messages.SecureFaultWidget_INVEP);

		btnINVIS = new Label(statusBitsComposite, SWT.CHECK);
		btnINVIS.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		lblINVIS = new Label(statusBitsComposite, SWT.NONE);
		lblINVIS.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblINVIS.setText(Messages.SecureFaultWidget_INVIS);

		btnINVER = new Label(statusBitsComposite, SWT.CHECK);
		btnINVER.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		lblINVER = new Label(statusBitsComposite, SWT.NONE);
		lblINVER.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblINVER.setText(Messages.SecureFaultWidget_INVER);

		btnAUVIOL = new Label(statusBitsComposite, SWT.CHECK);
		btnAUVIOL.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		lblAUVIOL = new Label(statusBitsComposite, SWT.NONE);
		lblAUVIOL.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblAUVIOL.setText(Messages.SecureFaultWidget_AUVIOL);

		btnINVTRAN = new Label(statusBitsComposite, SWT.CHECK);
		btnINVTRAN.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		lblINVTRAN = new Label(statusBitsComposite, SWT.NONE);
		lblINVTRAN.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblINVTRAN.setText(Messages.SecureFaultWidget_INVTRAN);

		btnLSPERR = new Label(statusBitsComposite, SWT.CHECK);
		btnLSPERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		lblLSPERR = new Label(statusBitsComposite, SWT.NONE);
		lblLSPERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblLSPERR.setText(Messages.SecureFaultWidget_LSPERR);

		btnSFARVALID = new Label(statusBitsComposite, SWT.CHECK);
		btnSFARVALID.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		lblSFARVALID = new Label(statusBitsComposite, SWT.NONE);
		lblSFARVALID.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblSFARVALID.setText(Messages.SecureFaultWidget_SFARVALID);

		btnLSERR = new Label(statusBitsComposite, SWT.CHECK);
		btnLSERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		lblLSERR = new Label(statusBitsComposite, SWT.NONE);
		lblLSERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblLSERR.setText(Messages.SecureFaultWidget_LSERR);

		Composite addressComposite = new Composite(this, SWT.NONE);
		addressComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		addressComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		// The grid has four columns, but only the caption and the text box hold content; the two
		// empty Labels created after the text box take the third and fourth cells.
		addressComposite.setLayout(new GridLayout(4, false));

		lblSFAR = new Label(addressComposite, SWT.NONE);
		lblSFAR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblSFAR.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblSFAR.setText(Messages.SecureFaultWidget_SFAR);

		txtSFAR = new Text(addressComposite, SWT.BORDER);
		txtSFAR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		txtSFAR.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The box is read-only, so its content comes only from setSFAR and reset.
		txtSFAR.setEditable(false);

		new Label(addressComposite, SWT.NONE);

		new Label(addressComposite, SWT.NONE);

		// This must run after every widget exists because reset touches all of them; without it
		// the image labels would stay blank until a setter is called.
		reset();
	}
	
	
	/**
	 * Maps false to fault_not_set.gif and true to fault_set.gif, both loaded from this plug-in's
	 * bundle through SWTResourceManager.
	 */
	private Image getImage(boolean checked) {
		if (!checked) {
			return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_not_set.gif"); //$NON-NLS-1$
		}
		return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_set.gif"); //$NON-NLS-1$
	}

	/**
	 * Like the other flag setters, true shows the set image and enables the caption, and false
	 * shows the not-set image and greys the caption.
	 */
	public void setBtnLSERR(boolean checked) {
		btnLSERR.setImage(getImage(checked));
		lblLSERR.setEnabled(checked);
	}

	public void setBtnINVEP(boolean checked) {
		btnINVEP.setImage(getImage(checked));
		lblINVEP.setEnabled(checked);
	}

	public void setBtnINVIS(boolean checked) {
		btnINVIS.setImage(getImage(checked));
		lblINVIS.setEnabled(checked);
	}

	public void setBtnINVER(boolean checked) {
		btnINVER.setImage(getImage(checked));
		lblINVER.setEnabled(checked);
	}

	public void setBtnAUVIOL(boolean checked) {
		btnAUVIOL.setImage(getImage(checked));
		lblAUVIOL.setEnabled(checked);
	}

	public void setBtnINVTRAN(boolean checked) {
		btnINVTRAN.setImage(getImage(checked));
		lblINVTRAN.setEnabled(checked);
	}

	public void setBtnLSPERR(boolean checked) {
		btnLSPERR.setImage(getImage(checked));
		lblLSPERR.setEnabled(checked);
	}

	public void setBtnSFARVALID(boolean checked) {
		btnSFARVALID.setImage(getImage(checked));
		lblSFARVALID.setEnabled(checked);
	}

	/**
	 * This method has no image; it only enables or disables the address caption and text box, and
	 * it leaves the address text as it is.
	 */
	public void setBtnSFAR(boolean checked) {
		lblSFAR.setEnabled(checked);
		txtSFAR.setEnabled(checked);
	}

	/**
	 * The string is shown exactly as given with no formatting, and SWT throws
	 * IllegalArgumentException for a null string.
	 */
	public void setSFAR(String address) {
		txtSFAR.setText(address);
	}

	/**
	 * Same result as calling every flag setter with false and clearing the address;
	 * setBtnSFAR(false) also greys the address caption and box.
	 */
	public void reset() {
		btnINVEP.setImage(getImage(false));
		lblINVEP.setEnabled(false);
		btnINVIS.setImage(getImage(false));
		lblINVIS.setEnabled(false);
		btnINVER.setImage(getImage(false));
		lblINVER.setEnabled(false);
		btnAUVIOL.setImage(getImage(false));
		lblAUVIOL.setEnabled(false);
		btnINVTRAN.setImage(getImage(false));
		lblINVTRAN.setEnabled(false);
		btnLSPERR.setImage(getImage(false));
		lblLSPERR.setEnabled(false);
		btnSFARVALID.setImage(getImage(false));
		lblSFARVALID.setEnabled(false);
		btnLSERR.setImage(getImage(false));
		lblLSERR.setEnabled(false);
		txtSFAR.setText("");//$NON-NLS-1$
		setBtnSFAR(false);
	}
}
