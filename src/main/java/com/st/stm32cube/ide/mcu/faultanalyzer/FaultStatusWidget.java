/*
 * Status row of the fault analyzer: an icon and message naming the detected fault, plus two
 * buttons that open the source editor or the disassembly view at the stacked PC or LR chosen in a
 * combo. setFault stores the stack frame and switches icon, text and button enablement, and the
 * button listeners read that frame at click time, picking the register from the combo text. reset
 * returns every control to the no-fault state, and setFault calls it first, so nothing carries
 * over from the previous fault. The constructor creates all controls, so both methods can be
 * called as soon as it returns.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.exposed.UiHelper;
import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;
import com.st.stm32cube.ide.mcu.debug.ui.views.DebugContextManager;

import java.math.BigInteger;

import org.eclipse.cdt.dsf.debug.internal.ui.disassembly.DisassemblyView;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class FaultStatusWidget extends Composite {
	private Label		faultStatusImage;
	private Link		faultStatusMessage;
	private Button		btnOpenEditor;
	private Button		btnOpenDis;
	private Combo		comboAddrToOpen;
	/**
	 * Frame of the current fault; reset sets it to null, which makes the editor button do nothing.
	 */
	private StackFrame	stackFrame;

	/**
	 * Read once when the class loads; reading a Messages field runs its static initializer first,
	 * so the strings are already filled in.
	 */
	private static String	openEditorTooltipPc			= Messages.FaultStatusWidget_Tooltip_open_editor_on_fault_location;
	private static String	openEditorTooltipLr			= Messages.FaultStatusWidget_Tooltip_open_editor_on_fault_location_return_address;
	private static String	openDisassTooltipPc			= Messages.FaultStatusWidget_Tooltip_open_dissassembly_on_fault_location;
	private static String	openDisassTooltipLr			= Messages.FaultStatusWidget_Tooltip_open_dissassembly_on_fault_location_return_address;

	/**
	 * Combo entries, also used to decide by case-insensitive text match which register a button
	 * opens.
	 */
	private static String	PC							= Messages.FaultStatusWidget_PC;
	private static String	LR							= Messages.FaultStatusWidget_LR;

	/**
	 * Create the composite.
	 */
	public FaultStatusWidget(Composite parent, int style, final FaultAnalyzerView view) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Five columns, one per child created below, in order: icon, message, editor button,
		// disassembly button, combo.
		setLayout(new GridLayout(5, false));

		faultStatusImage = new Label(this, SWT.NONE);
		faultStatusImage.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		GridData gd_faultStatusImage = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_faultStatusImage.widthHint = 20;
		faultStatusImage.setLayoutData(gd_faultStatusImage);
		faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "delete.gif")); //$NON-NLS-1$

		faultStatusMessage = UiHelper.createClickableLinkWidget(this, SWT.NONE);
		faultStatusMessage.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		faultStatusMessage.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		btnOpenEditor = new Button(this, SWT.NONE);
		btnOpenEditor.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Without a frame there is no address, so the click is ignored.
				if (stackFrame!=null) {
					String regToOpen = comboAddrToOpen.getText();
					long regValue;
					if (regToOpen.equalsIgnoreCase(PC)) {
						regValue = stackFrame.PC;
					} else if (regToOpen.equalsIgnoreCase(LR)) {
						regValue = stackFrame.LR;
					} else {
						// Any combo text other than PC or LR also ends the click with no action.
						return;
					}
					// Negative register values are not passed to the editor.
					if (regValue>=0) {
						// The launch configuration of the active debug context is handed to the
						// helper together with the address.
						DebugContextManager context = view.getContextManager();
						ILaunchConfiguration config = context.getActiveLaunchConfiguration();
						UiHelper.openEditorOnAddress(config, regValue);
					}
				}
			}
		});

		btnOpenEditor.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "c_file_obj.gif")); //$NON-NLS-1$

		btnOpenDis = new Button(this, SWT.NONE);
		btnOpenDis.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Starts at 0 so the error dialog can still print an address when no frame is set.
				long regValue = 0;
				if (stackFrame!=null) {
					String regToOpen = comboAddrToOpen.getText();
					if (regToOpen.equalsIgnoreCase(PC)) {
						regValue = stackFrame.PC;
					} else if (regToOpen.equalsIgnoreCase(LR)) {
						regValue = stackFrame.LR;
					} else {
						return;
					}
				}
				 // Each missing piece (no window, no page, or a view that is not a
				 // DisassemblyView) is thrown as an exception, so one catch shows a single error
				 // dialog naming the address.
				 try {
	                  IWorkbenchWindow wb = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	                  if (wb == null) {
	                	 throw new Exception();
	                  }
	                  IWorkbenchPage page = wb.getActivePage();
	                  if (page == null) {
	                	 throw new Exception();
	                  }
	                  IViewPart part = page.showView("org.eclipse.cdt.dsf.debug.ui.disassembly.view"); //$NON-NLS-1$
	                  if (!(part instanceof DisassemblyView)) {
	                	  throw new Exception();
	                  }
	                  DisassemblyView viewPart = (DisassemblyView)part;
	                  // gotoAddress takes a BigInteger, built from the decimal string; for
	                  // example, 0x08000123 becomes 134218019.
	                  BigInteger addr = new BigInteger(Long.toString(regValue));
	                  viewPart.gotoAddress(addr);
				 } catch (Exception ex) {
					 MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					    		                 Messages.FaultStatusWidget_Error_header_Open_disassembly_failed,
					    		                 Messages.FaultStatusWidget_Error_Open_disassembly_failed_for_address+": 0x"+Long.toHexString(regValue)); //$NON-NLS-1$
				 }
			}
		});

		btnOpenDis.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "disassembly.gif")); //$NON-NLS-1$

		comboAddrToOpen = new Combo(this, SWT.READ_ONLY);
		// Only the tooltips follow the selection; the buttons read the combo text again on each
		// click.
		comboAddrToOpen.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String regToOpen = comboAddrToOpen.getText();
				if (regToOpen.equalsIgnoreCase(PC)) {
					btnOpenDis.setToolTipText(openDisassTooltipPc);
					btnOpenEditor.setToolTipText(openEditorTooltipPc);
				} else if (regToOpen.equalsIgnoreCase(LR)) {
					btnOpenDis.setToolTipText(openDisassTooltipLr);
					btnOpenEditor.setToolTipText(openEditorTooltipLr);
				} else {
					return;
				}
			}
		});
		comboAddrToOpen.setItems(new String[] {PC, LR });
		comboAddrToOpen.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false,
                1, 1));
		// Selecting PC here matches the PC tooltips that reset sets.
		comboAddrToOpen.select(0);

	}

	public void setFault(int fault, StackFrame stackFrame) {
		// Clearing first disables all controls and drops the old frame, so only the check below
		// can enable them again.
		reset();
		this.stackFrame = stackFrame;

		// The buttons are enabled only when there is both a real fault and a frame to take PC or
		// LR from.
		if (fault!=CortexMFaultConstants.NO_FAULT && this.stackFrame!=null) {
			btnOpenDis.setEnabled(true);
			btnOpenEditor.setEnabled(true);
			comboAddrToOpen.setEnabled(true);
		}

		// A code not listed here, such as 1 or 8, matches no case and keeps the no-fault icon and
		// text set by reset.
		switch (fault) {
			case CortexMFaultConstants.NO_FAULT:
				faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "102.png")); //$NON-NLS-1$
				faultStatusMessage.setText(Messages.FaultStatusWidget_no_fault_detected);
				break;
		 	// Every fault kind uses the same warning icon; only the message differs.
		 	case CortexMFaultConstants.HARD_FAULT:
				faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif")); //$NON-NLS-1$
				faultStatusMessage.setText(Messages.FaultStatusWidget_hard_fault_detected);
				break;
		 	case CortexMFaultConstants.MEMMANAGE_FAULT:
				faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif")); //$NON-NLS-1$
				faultStatusMessage.setText(Messages.FaultStatusWidget_memory_management_fault_detected);
				break;
		 	case CortexMFaultConstants.BUS_FAULT:
				faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif")); //$NON-NLS-1$
				faultStatusMessage.setText(Messages.FaultStatusWidget_bus_fault_detected);
				break;
		 	case CortexMFaultConstants.USAGE_FAULT:
				faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif")); //$NON-NLS-1$
				faultStatusMessage.setText(Messages.FaultStatusWidget_usage_fault_detected);
				break;
		 	case CortexMFaultConstants.SECURE_FAULT:
				faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif")); //$NON-NLS-1$
				faultStatusMessage.setText(Messages.FaultStatusWidget_secure_fault_detected);
				break;
		}

	}

	public void reset() {
		stackFrame = null;
		faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "102.png")); //$NON-NLS-1$
		faultStatusMessage.setText(Messages.FaultStatusWidget_no_fault_detected);
		faultStatusMessage.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		btnOpenDis.setEnabled(false);
		btnOpenEditor.setEnabled(false);
		comboAddrToOpen.setEnabled(false);
		// SWT sends no selection event for a programmatic select, so the tooltips are set
		// explicitly to match PC.
		comboAddrToOpen.select(0);
		btnOpenDis.setToolTipText(openDisassTooltipPc);
		btnOpenEditor.setToolTipText(openEditorTooltipPc);
	}
}
