/*
 * Shows six bus-fault status flags and a fault address on a white panel of icon-and-text rows. The
 * constructor builds a two-column grid of flag rows above a row holding the address label and a
 * read-only text box, then calls reset so every flag starts clear. Callers set each flag with its
 * setter, fill the address with setBFAR and enable it with setBtnBFARVALID. reset returns all of
 * it to the cleared state.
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

public class BusFaultWidget extends Composite {

	/**
	 * Icon cells, one per flag; their text is never set, only the image that getImage picks.
	 */
	private Label btnIBUSERR;
	private Label btnPRECISERR;
	private Label btnIMPRECISERR;
	private Label btnUNSTKERR;
	private Label btnSTKERR;
	private Label btnLSPERR;
	/**
	 * Text cells beside each icon; a setter enables one exactly when its flag is set, so clear
	 * flags show greyed.
	 */
	private Label lblIBUSERR;
	private Label lblPRECISERR;
	private Label lblIMPRECISERR;
	private Label lblUNSTKERR;
	private Label lblSTKERR;
	private Label lblLSPERR;
	/**
	 * Address label and box, enabled together by setBtnBFARVALID and filled by setBFAR.
	 */
	private Label lblBFAR;
	private Text txtBFAR;

	/**
	 * Create the composite.
	 */
	public BusFaultWidget(Composite parent, int style) {
		super(parent, style);
		// getColor goes through Display.getCurrent(), which is null off the UI thread, so this
		// widget must be built on that thread.
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

		// Fills the parent's width and takes spare horizontal space, but not vertical.
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		setLayout(new GridLayout(1, false));

		Composite statusBitsComposite = new Composite(this, SWT.NONE);
		statusBitsComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Two columns pair each icon with its text, so the labels must be created icon first, text
		// second; swapping one call shifts every later row.
		statusBitsComposite.setLayout(new GridLayout(2, false));
		statusBitsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		btnIBUSERR = createLabel(statusBitsComposite, null);
		lblIBUSERR = createLabel(statusBitsComposite, Messages.BusFaultWidget_IBUSERR);
		btnPRECISERR = createLabel(statusBitsComposite, null);
		lblPRECISERR = createLabel(statusBitsComposite, Messages.BusFaultWidget_PRECISERR);
		btnIMPRECISERR = createLabel(statusBitsComposite, null);
		lblIMPRECISERR = createLabel(statusBitsComposite, Messages.BusFaultWidget_IMPRECISERR);
		btnUNSTKERR = createLabel(statusBitsComposite, null);
		lblUNSTKERR = createLabel(statusBitsComposite, Messages.BusFaultWidget_UNSTKERR);
		btnSTKERR = createLabel(statusBitsComposite, null);
		lblSTKERR = createLabel(statusBitsComposite, Messages.BusFaultWidget_STKERR);
		btnLSPERR = createLabel(statusBitsComposite, null);
		lblLSPERR = createLabel(statusBitsComposite, Messages.BusFaultWidget_LSPERR);

		Composite addressComposite = new Composite(this, SWT.NONE);
		addressComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		addressComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		addressComposite.setLayout(new GridLayout(2, false));

		lblBFAR = createLabel(addressComposite, Messages.BusFaultWidget_BFAR);
		txtBFAR = new Text(addressComposite, SWT.BORDER);
		txtBFAR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		txtBFAR.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Not editable, so the address can be selected but not changed; enabling still controls
		// whether it is greyed.
		txtBFAR.setEditable(false);

		// Runs last because it touches every field; called any earlier, an unassigned label would
		// throw NullPointerException.
		reset();
	}

	/**
	 * A null text leaves the label empty, which is how the icon cells are made.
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
	 * Images come from the plug-in bundle and are cached per bundle by SWTResourceManager, so
	 * repeated calls share one Image; Activator.getDefault() is null until the bundle has started,
	 * so this throws before then.
	 */
	private Image getImage(boolean checked) {
		if (!checked) {
			return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_not_set.gif"); //$NON-NLS-1$
		}
		return SWTResourceManager.getImage(Activator.getDefault().getBundle(),"fault_set.gif"); //$NON-NLS-1$
	}

	/**
	 * Each flag setter changes two controls: true shows the set icon and enables the text, false
	 * shows the not-set icon and greys it.
	 */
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

	/**
	 * Changes only how the address looks; its text is left as it is.
	 */
	public void setBtnBFARVALID(boolean checked) {
		lblBFAR.setEnabled(checked);
		txtBFAR.setEnabled(checked);
	}

	/**
	 * SWT's Text.setText rejects null, so pass an empty string to clear the box.
	 */
	public void setBFAR(String address) {
		txtBFAR.setText(address);
	}

	/**
	 * Clears the address before marking it invalid, leaving an empty, greyed box.
	 */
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
