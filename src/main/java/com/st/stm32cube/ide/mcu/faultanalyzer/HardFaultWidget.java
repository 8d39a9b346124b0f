/*
 * Shows three hard-fault flags as rows of a white two-column grid, each row an indicator label
 * followed by a text label. Each setter swaps its row's indicator between the set and not-set
 * images and enables the text only when the flag is set. reset clears all three flags and also
 * runs at construction, so every row starts unset.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class HardFaultWidget extends Composite {

	private Label btnFORCED;
	private Label btnVECTBL;
	private Label btnDEBUGEV;
	private Label lblFORCED;
	private Label lblVECTBL;
	private Label lblDEBUGEV;

	/**
	 * Create the composite.
	 */
	public HardFaultWidget(Composite parent, int style) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// Two columns pair each indicator with the text label created right after it, so the order
		// of the createLabel calls fixes the rows.
		setLayout(new GridLayout(2, false));

		btnFORCED = createLabel(null);
		lblFORCED = createLabel(Messages.HardFaultWidget_FORCED);
		btnVECTBL = createLabel(null);
		lblVECTBL = createLabel(Messages.HardFaultWidget_VECTBL);
		btnDEBUGEV = createLabel(null);
		lblDEBUGEV = createLabel(Messages.HardFaultWidget_DEBUGEVT);

		// Indicators are created without text and get their first image here.
		reset();
	}

	private Label createLabel(String text) {
		Label label = new Label(this, SWT.NONE);
		label.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Null leaves the label blank, which is how the indicator cells are made.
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

	public void setBtnFORCED(boolean checked) {
		btnFORCED.setImage(getImage(checked));
		// A disabled label is shown greyed out, marking a flag that is not set.
		lblFORCED.setEnabled(checked);
	}

	public void setBtnVECTBL(boolean checked) {
		btnVECTBL.setImage(getImage(checked));
		lblVECTBL.setEnabled(checked);
	}

	public void setBtnDEBUGEV(boolean checked) {
		btnDEBUGEV.setImage(getImage(checked));
		lblDEBUGEV.setEnabled(checked);
	}

	public void reset() {
		setBtnFORCED(false);
		setBtnVECTBL(false);
		setBtnDEBUGEV(false);
	}
}
