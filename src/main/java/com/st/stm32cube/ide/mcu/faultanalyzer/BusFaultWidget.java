package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class BusFaultWidget extends Composite {

	private Label btnIBUSERR;
	private Label btnPRECISERR;
	private Label btnIMPRECISERR;
	private Label btnUNSTKERR;
	private Label btnSTKERR;
	private Label btnLSPERR;
	private Label lblIBUSERR;
	private Label lblPRECISERR;
	private Label lblIMPRECISERR;
	private Label lblUNSTKERR;
	private Label lblSTKERR;
	private Label lblLSPERR;
	private Label lblBFAR;
	private Text txtBFAR;

	/**
	 * Create the composite.
	 */
	public BusFaultWidget(Composite parent, int style) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		setLayout(new GridLayout(1, false));

		Composite composite_2 = new Composite(this, SWT.NONE);
		composite_2.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		composite_2.setLayout(new GridLayout(2, false));
		composite_2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		btnIBUSERR = createLabel(composite_2, null);
		lblIBUSERR = createLabel(composite_2, Messages.BusFaultWidget_IBUSERR);
		btnPRECISERR = createLabel(composite_2, null);
		lblPRECISERR = createLabel(composite_2, Messages.BusFaultWidget_PRECISERR);
		btnIMPRECISERR = createLabel(composite_2, null);
		lblIMPRECISERR = createLabel(composite_2, Messages.BusFaultWidget_IMPRECISERR);
		btnUNSTKERR = createLabel(composite_2, null);
		lblUNSTKERR = createLabel(composite_2, Messages.BusFaultWidget_UNSTKERR);
		btnSTKERR = createLabel(composite_2, null);
		lblSTKERR = createLabel(composite_2, Messages.BusFaultWidget_STKERR);
		btnLSPERR = createLabel(composite_2, null);
		lblLSPERR = createLabel(composite_2, Messages.BusFaultWidget_LSPERR);

		Composite composite_1 = new Composite(this, SWT.NONE);
		composite_1.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		composite_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		composite_1.setLayout(new GridLayout(2, false));

		lblBFAR = createLabel(composite_1, Messages.BusFaultWidget_BFAR);
		txtBFAR = new Text(composite_1, SWT.BORDER);
		txtBFAR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		txtBFAR.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtBFAR.setEditable(false);

		reset();
	}

	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		if (text != null) {
			label.setText(text);
		}
		return label;
	}

	private Image getImage(boolean checked) {
		if (!checked) {
			return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_not_set.gif"); //$NON-NLS-1$
		}
		return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_set.gif"); //$NON-NLS-1$
	}

	public void setBtnIBUSERR(boolean checked) {
		btnIBUSERR.setImage(getImage(checked));
		lblIBUSERR.setEnabled(checked);
	}

	public void setBtnPRECISERR(boolean checked) {
		btnPRECISERR.setImage(getImage(checked));
		lblPRECISERR.setEnabled(checked);
	}

	public void setBtnIMPRECISERR(boolean checked) {
		btnIMPRECISERR.setImage(getImage(checked));
		lblIMPRECISERR.setEnabled(checked);
	}

	public void setBtnUNSTKERR(boolean checked) {
		btnUNSTKERR.setImage(getImage(checked));
		lblUNSTKERR.setEnabled(checked);
	}

	public void setBtnSTKERR(boolean checked) {
		btnSTKERR.setImage(getImage(checked));
		lblSTKERR.setEnabled(checked);
	}

	public void setBtnLSPERR(boolean checked) {
		btnLSPERR.setImage(getImage(checked));
		lblLSPERR.setEnabled(checked);
	}

	public void setBtnBFARVALID(boolean checked) {
		lblBFAR.setEnabled(checked);
		txtBFAR.setEnabled(checked);
	}

	public void setBFAR(String address) {
		txtBFAR.setText(address);
	}

	public void reset() {
		setBtnIBUSERR(false);
		setBtnPRECISERR(false);
		setBtnIMPRECISERR(false);
		setBtnUNSTKERR(false);
		setBtnSTKERR(false);
		setBtnLSPERR(false);
		txtBFAR.setText("");//$NON-NLS-1$
		setBtnBFARVALID(false);
	}
}
